/*
 * Robolectric tests of DetailPage, the grid for one media type, against the API server run by
 * ServerTest. open starts the page out of touch mode for a type and waits for its first items and
 * categories. names, expect, header and pixel read back what the page shows. The tests cover the
 * header and filter cards per type, paging on selection, search, type switching, item clicks, the
 * DragGridView highlight and move mode, and the keyboard helpers.
 */
package com.download.chilltime.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.download.chilltime.R;
import com.download.chilltime.ServerTest;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.utilities.DragGridView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailPageTest extends ServerTest {

    /**
     * Titles in the order the server returns them; the movie list has five, of which the first
     * four appear before page 3 is requested.
     */
    static final List<String> MOVIES = Arrays.asList("Red Horizon", "Night Harbor", "Silent Valley", "Paper Moon Nights", "Iron Tide");
    static final List<String> CHANNELS = Arrays.asList("Sports One", "World News 24", "Night News");
    static final List<String> VIDEOS = Arrays.asList("Ocean Trailer", "Desert Short", "Forest Trailer", "Harbor Short");

    /** Opens DetailPage for a type and waits for its first page and its categories. */
    static DetailPage open(String type) throws InterruptedException {
        // Driven by a remote, as on a TV: out of touch mode the grid takes selections.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The "type" extra picks what the page loads, as the home buttons pass it.
        DetailPage page = Robolectric.buildActivity(DetailPage.class, new Intent().putExtra("type", type)).setup().get();
        // Items and categories arrive in separate asynchronous answers, so both must be non-empty
        // before a test starts.
        waitUntil(() -> page.mAdapter.getCount() > 0 && page.video_cat.size() > 0);
        return page;
    }

    static List<String> names(DetailPage page) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's own list, so reorders done by DragGridView.itemMove show up here.
        for (Videomodel item : page.mAdapter.getList()) {
            names.add(item.getVideoName());
        }
        return names;
    }

    /** Waits until the grid holds the expected names. */
    static void expect(DetailPage page, List<String> expected) throws InterruptedException {
        // waitUntil returns silently on timeout, so the assertion that follows is what fails when
        // the names never match.
        waitUntil(() -> names(page).equals(expected));
        assertEquals(expected, names(page));
    }

    static String header(DetailPage page) {
        return ((TextView) page.findViewById(R.id.header_txt)).getText().toString();
    }

    static int pixel(View cell) {
        // Samples pixel (8, 8) of the cell's loaded bitmap, slightly inside the corner, to tell
        // the types' images apart by colour.
        return ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.movie_img)).getDrawable()).getBitmap().getPixel(8, 8);
    }

    @Test
    public void listShowsTheFirstPageOfTheTypeWithItsFilterCards() throws Exception {
        DetailPage movies = open("movie1");
        assertEquals("Movie", header(movies));
        expect(movies, MOVIES);
        assertEquals(View.VISIBLE, movies.findViewById(R.id.quality_card).getVisibility());
        assertEquals(View.VISIBLE, movies.findViewById(R.id.genere_card).getVisibility());
        DragGridView grid = movies.findViewById(R.id.mGridView);
        assertEquals(0xFF607D8B, pixel(grid.getChildAt(0)));

        DetailPage channels = open("tv");
        assertEquals("Channel", header(channels));
        expect(channels, CHANNELS);
        // Channels hide the quality and genre filters but keep the category card.
        assertEquals(View.GONE, channels.findViewById(R.id.quality_card).getVisibility());
        assertEquals(View.GONE, channels.findViewById(R.id.genere_card).getVisibility());
        assertEquals(View.VISIBLE, channels.findViewById(R.id.cat_card).getVisibility());
        grid = channels.findViewById(R.id.mGridView);
        assertEquals(0xFF43A047, pixel(grid.getChildAt(0)));

        DetailPage music = open("music");
        // Music lists one item per album, not per track.
        expect(music, Arrays.asList("Summer Pop", "Blue Notes", "Blue Velvet Pop"));
        grid = music.findViewById(R.id.mGridView);
        assertEquals("Summer Pop", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        assertEquals(0xFFFB8C00, pixel(grid.getChildAt(0)));
    }

    @Test
    public void selectingNearTheEndLoadsTheNextPageOnce() throws Exception {
        // The server field is static and shared across the class, so the finally block restores
        // the usual limit of 250 for the other tests.
        server.maxPage = 2;
        try {
            // Out of touch mode the grid selects its first item, which asks for page 2.
            DetailPage page = open("movie1");
            expect(page, MOVIES.subList(0, 4));
            DragGridView grid = page.findViewById(R.id.mGridView);
            // Two selections near the end before page 3 arrives ask for it once.
            grid.getOnItemSelectedListener().onItemSelected(grid, grid.getChildAt(2), 2, 2);
            grid.getOnItemSelectedListener().onItemSelected(grid, grid.getChildAt(3), 3, 3);
            expect(page, MOVIES);
            // This wait is expected to time out: a second page-3 answer would push the count past
            // five.
            waitUntil(1000, () -> page.mAdapter.getCount() > MOVIES.size());
            assertEquals(MOVIES, names(page));
        } finally {
            server.maxPage = 250;
        }
    }

    @Test
    public void searchActionQueriesTheTitle() throws Exception {
        DetailPage page = open("video");
        EditText search = page.findViewById(R.id.search_text);
        // An empty query brings back the whole first page of videos.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expect(page, VIDEOS);

        search.setText("trailer");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lowercase query matches titles containing "Trailer", so matching ignores case.
        expect(page, Arrays.asList("Ocean Trailer", "Forest Trailer"));

        search.setText("nothing like it");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match shows a toast and empties the grid.
        waitUntil(() -> "No result found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No result found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.mAdapter.getCount());
    }

    @Test
    public void typeIconsSwitchTheTypeAndHomeGoesBack() throws Exception {
        DetailPage page = open("movie1");
        // The type icons reload the grid in place, and the header and filter cards change with the
        // type.
        page.findViewById(R.id.video_list_icon).performClick();
        expect(page, VIDEOS);
        assertEquals("Video", header(page));
        assertEquals(View.GONE, page.findViewById(R.id.quality_card).getVisibility());
        page.findViewById(R.id.webtv_list_icon).performClick();
        expect(page, CHANNELS);
        page.findViewById(R.id.music_list_icon).performClick();
        expect(page, Arrays.asList("Summer Pop", "Blue Notes", "Blue Velvet Pop"));
        assertEquals("Music", header(page));
        page.findViewById(R.id.movie_list_icon).performClick();
        expect(page, MOVIES);
        assertEquals(View.VISIBLE, page.findViewById(R.id.quality_card).getVisibility());

        page.findViewById(R.id.home).performClick();
        // The home button finishes the page instead of starting a new screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void itemClickOpensThePlayerOrTheAlbum() throws Exception {
        for (String type : new String[] {"movie1", "video", "tv"}) {
            DetailPage page = open(type);
            DragGridView grid = page.findViewById(R.id.mGridView);
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(LiveTv.class.getName(), started.getComponent().getClassName());
            // The player gets the adapter's whole list plus the clicked index, so its D-pad steps
            // through the same items.
            assertEquals(page.mAdapter.getList(), started.getSerializableExtra("LIST"));
            assertEquals(1, started.getIntExtra("index", -1));
            assertEquals(type, started.getStringExtra("type"));
        }
        DetailPage music = open("music");
        DragGridView grid = music.findViewById(R.id.mGridView);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent started = shadowOf(music).getNextStartedActivity();
        assertEquals(MusicDetailPage.class.getName(), started.getComponent().getClassName());
        // Music opens the album page instead of the player, passing the album title under this
        // exact key.
        assertEquals("Blue Notes", started.getStringExtra("muscic_name"));
    }

    @Test
    public void selectionHighlightsAndLongPressMovesItems() throws Exception {
        DetailPage page = open("video");
        DragGridView grid = page.findViewById(R.id.mGridView);
        // Out of touch mode, setSelection fires the grid's selection listener, which updates
        // grid.position.
        grid.setSelection(1);
        waitUntil(() -> grid.position == 1);
        grid.setSelection(2);
        waitUntil(() -> grid.position == 2);
        assertNull(grid.getChildAt(1).findViewById(R.id.img).getBackground());
        // Only the selected cell's img has a background, so the highlight moved from cell 1 to
        // cell 2.
        assertNotNull(grid.getChildAt(2).findViewById(R.id.img).getBackground());
        assertEquals(3, grid.mode);

        // A long press in mode 3 switches to move mode and records position 2 as the item being
        // moved.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
        assertFalse(grid.mode == 3);
        grid.setSelection(3);
        // In move mode, selecting 3 moves "Forest Trailer" from index 2 to 3, so "Harbor Short"
        // moves up to index 2.
        expect(page, Arrays.asList("Ocean Trailer", "Desert Short", "Harbor Short", "Forest Trailer"));
        assertEquals(3, grid.position);

        // A second long press toggles back to mode 3.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(3), 3, 3);
        assertEquals(3, grid.mode);
    }

    @Test
    public void keyboardHelpersShowAndHideTheSoftInput() throws Exception {
        DetailPage page = open("video");
        InputMethodManager imm = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        page.showKeyboard();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        page.dismissKeyboard();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        page.showKeyboard();
        // hideKeyboard is static and takes the activity, unlike the two instance helpers.
        DetailPage.hideKeyboard(page);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
