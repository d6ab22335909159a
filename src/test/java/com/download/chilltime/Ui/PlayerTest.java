/*
 * Checks LiveTv, the playback screen, as reached from two lists: the music page opened with a
 * search term, and the channel grid of DetailPage. Each path clicks a grid cell, builds LiveTv
 * from the intent that click started, and uses assertPlaying to compare the shown title and the
 * VideoView's URI. D-pad keys then step through the list passed along, stopping at either end
 * instead of wrapping.
 */
package com.download.chilltime.Ui;

import static com.download.chilltime.Ui.DetailPageTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.download.chilltime.R;
import com.download.chilltime.ServerTest;
import com.download.chilltime.utilities.DragGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PlayerTest extends ServerTest {

    static void assertPlaying(LiveTv player, String name, String stream) {
        assertEquals(name, ((TextView) player.findViewById(R.id.video_name)).getText().toString());
        // Reads the URI last given to the VideoView through Robolectric's shadow, so nothing has
        // to actually play.
        assertEquals(stream, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void musicPageListsTheAlbumsTracksAndATrackOpensThePlayer() throws Exception {
        MusicDetailPage page = Robolectric.buildActivity(MusicDetailPage.class,
                new Intent().putExtra("muscic_name", "blue")).setup().get();
        DragGridView grid = page.findViewById(R.id.mGridView);
        // The grid fills only after the page's request completes, so the test waits for all three
        // cells before reading one.
        waitUntil(() -> grid.getChildCount() == 3);
        assertEquals("Velvet One", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_text)).getText().toString());

        // Position 2 is the third cell, "Velvet One". The started intent carries the whole
        // three-item list under "LIST", which is what lets the player step to other tracks.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(3, ((List<?>) started.getSerializableExtra("LIST")).size());
        LiveTv player = Robolectric.buildActivity(LiveTv.class, started).setup().get();
        assertPlaying(player, "Velvet One", "http://api.mediastream.example/stream/music/3-1.mp3");
        // Up moves one entry toward the start, here from the third track to the second.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertPlaying(player, "Blue Evening", "http://api.mediastream.example/stream/music/1-2.mp3");

        // A search that fails on the network still hides the progress bar.
        System.setProperty("http.proxyPort", "1");
        // http.proxyPort is shared by the whole JVM, so the finally block puts back the test
        // server's port even if this check fails; otherwise later requests would miss the server
        // too.
        try {
            MusicDetailPage failed = Robolectric.buildActivity(MusicDetailPage.class,
                    new Intent().putExtra("muscic_name", "evening")).setup().get();
            waitUntil(() -> failed.findViewById(R.id.viewall_progress).getVisibility() == View.GONE);
            assertEquals(View.GONE, failed.findViewById(R.id.viewall_progress).getVisibility());
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
        }
    }

    @Test
    public void playerStepsThroughTheListWithinItsEnds() throws Exception {
        DetailPage channels = open("tv");
        DragGridView grid = channels.findViewById(R.id.mGridView);
        // Position 1 is the second channel, "World News 24".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        LiveTv player = Robolectric.buildActivity(LiveTv.class, shadowOf(channels).getNextStartedActivity()).setup().get();
        assertPlaying(player, "World News 24", "http://api.mediastream.example/live/world-news.m3u8");

        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        player.dispatchKeyEvent(down);
        assertPlaying(player, "Night News", "http://api.mediastream.example/live/night-news.m3u8");
        // A second Down on the last channel keeps playing it instead of wrapping round to the
        // first.
        player.dispatchKeyEvent(down);
        assertPlaying(player, "Night News", "http://api.mediastream.example/live/night-news.m3u8");

        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        player.dispatchKeyEvent(up);
        player.dispatchKeyEvent(up);
        // Of the three Ups from the last channel, two reach the first and the third stays there.
        player.dispatchKeyEvent(up);
        assertPlaying(player, "Sports One", "http://api.mediastream.example/live/sports-one.m3u8");
    }
}
