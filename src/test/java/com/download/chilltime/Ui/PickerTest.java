/*
 * Drives the category, quality and genre pickers end to end: a DetailPage card click queues a
 * request for Selection_page, openPicker builds that activity from the queued intent and checks
 * its rows, and choose taps a row, checks the result and replays it into the page. Calls must pair
 * up. openPicker only peeks the request, so the next choose can take that same intent off the
 * queue and give it to receiveResult.
 */
package com.download.chilltime.Ui;

import static com.download.chilltime.Ui.DetailPageTest.CHANNELS;
import static com.download.chilltime.Ui.DetailPageTest.MOVIES;
import static com.download.chilltime.Ui.DetailPageTest.VIDEOS;
import static com.download.chilltime.Ui.DetailPageTest.expect;
import static com.download.chilltime.Ui.DetailPageTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.R;
import com.download.chilltime.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

public class PickerTest extends ServerTest {

    /** Clicks a DetailPage card, opens the picker it asks for and checks the choices it lists. */
    static Selection_page openPicker(DetailPage page, int card, List<String> choices) {
        page.findViewById(card).performClick();
        // Peek rather than take: the request stays queued, because choose needs this same intent
        // to route the result back to the page.
        Intent request = shadowOf(page).peekNextStartedActivityForResult().intent;
        // setup() takes the picker through create, start and resume, so its list is in place
        // before it is compared.
        Selection_page picker = Robolectric.buildActivity(Selection_page.class, request).setup().get();
        // Order counts, since a row passed to choose is an index into this list.
        assertEquals(choices, picker.list);
        return picker;
    }

    /** Taps a row of the picker and hands its result back to the page. */
    static void choose(DetailPage page, Selection_page picker, int row) {
        RecyclerView rows = picker.findViewById(R.id.recyclerview_img);
        rows.scrollToPosition(row);
        // Robolectric runs no layout pass on its own, so without measure and layout no view holder
        // is bound and the lookup below gives null. The 4000-pixel height leaves room for rows far
        // down, such as row 11 of the genre list.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 5 after a tap, and also after back (see
        // backReturnsTheDefaultResult).
        assertEquals(5, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(row, result.getIntExtra("position", -1));
        // Taking the queued request here lets Robolectric match it to its request code, so the
        // page's result handler gets the picker's intent with code 5.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, 5, result);
    }

    @Test
    public void categoryPickerReloadsWithTheChosenCategory() throws Exception {
        DetailPage videos = open("video");
        List<String> choices = Arrays.asList("All Category", "Trailers", "Shorts");
        // Row 2 is "Shorts", which leaves two videos; row 0, "All Category", then restores the
        // full list.
        choose(videos, openPicker(videos, R.id.category_tab, choices), 2);
        expect(videos, Arrays.asList("Desert Short", "Harbor Short"));
        choose(videos, openPicker(videos, R.id.category_tab, choices), 0);
        expect(videos, VIDEOS);
        DetailPage channels = open("tv");
        List<String> channelChoices = Arrays.asList("All Category", "News", "Sports");
        choose(channels, openPicker(channels, R.id.category_tab, channelChoices), 0);
        expect(channels, CHANNELS);
        // A category picked for channels does not narrow a movie search once the type is switched.
        choose(channels, openPicker(channels, R.id.category_tab, channelChoices), 2);
        expect(channels, Arrays.asList("Sports One"));
        channels.findViewById(R.id.movie_list_icon).performClick();
        expect(channels, MOVIES);
        // The query is submitted by sending the search editor action, as the keyboard's search key
        // would.
        EditText search = channels.findViewById(R.id.search_text);
        search.setText("night");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expect(channels, Arrays.asList("Night Harbor", "Paper Moon Nights"));

        DetailPage movies = open("movie1");
        // The movie list labels its first row "All Categories", not "All Category"; row 2 is
        // "Bollywood".
        choose(movies, openPicker(movies, R.id.category_tab, Arrays.asList("All Categories", "Hollywood", "Bollywood")), 2);
        expect(movies, Arrays.asList("Silent Valley", "Paper Moon Nights"));
        assertEquals("Bollywood", ((Button) movies.findViewById(R.id.cat_btn_text)).getText().toString());
    }

    @Test
    public void qualityPickerReloadsWithThePrint() throws Exception {
        DetailPage movies = open("movie1");
        List<String> qualities = Arrays.asList("All Qualities", "CAM", "Screener", "TS", "WebRip", "Master", "HDRip", "BRRip");
        // Row 6 is "HDRip", which narrows the grid to two movies; row 0 brings all of them back.
        choose(movies, openPicker(movies, R.id.quality, qualities), 6);
        expect(movies, Arrays.asList("Night Harbor", "Paper Moon Nights"));
        choose(movies, openPicker(movies, R.id.quality, qualities), 0);
        expect(movies, MOVIES);
    }

    @Test
    public void genrePickerListsTheGenresAndReloadsWithTheTitle() throws Exception {
        DetailPage movies = open("movie1");
        Selection_page picker = openPicker(movies, R.id.genre, Arrays.asList("All", "Action", "Adventure", "Animation",
                "Biography", "Comedy", "Crime", "Documentary", "Drama", "Family", "Fantasy", "Film Noir", "History",
                "Horror", "Music", "Musical", "Mystery", "Romance", "Sci-Fi", "Short", "Sport", "Superhero", "Thriller",
                "War", "Western"));
        // Row 11 is "Film Noir", counting "All" as row 0.
        choose(movies, picker, 11);
        expect(movies, Arrays.asList("Paper Moon Nights"));
    }

    @Test
    public void backReturnsTheDefaultResult() throws Exception {
        DetailPage movies = open("movie1");
        movies.findViewById(R.id.quality).performClick();
        // Built by hand rather than through openPicker, but the request is still only peeked, so
        // it stays queued for receiveResult below.
        Selection_page picker = Robolectric.buildActivity(Selection_page.class,
                shadowOf(movies).peekNextStartedActivityForResult().intent).setup().get();
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(5, shadowOf(picker).getResultCode());
        // Back reports position 0, the index of the "All" row, and no "namegenere" extra.
        assertEquals(0, shadowOf(picker).getResultIntent().getIntExtra("position", -1));
        assertNull(shadowOf(picker).getResultIntent().getStringExtra("namegenere"));
        // Backing out of the picker leaves the grid as it was.
        shadowOf(movies).receiveResult(shadowOf(movies).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        expect(movies, MOVIES);
    }
}
