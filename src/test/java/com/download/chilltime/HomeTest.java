/*
 * Drives MainActivity under Robolectric against the API server that ServerTest starts. The first
 * test waits for the home answer to fill the banner. It checks that the pager and the tab
 * indicator both hold three slides and follow each other, and that the title follows the page. It
 * also checks that the auto-advance wraps to the first slide and stops after the activity is
 * destroyed. The second test clicks each of the four type buttons and checks the type extra of the
 * DetailPage each one starts.
 */
package com.download.chilltime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.download.chilltime.Ui.DetailPage;
import com.download.chilltime.Ui.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends ServerTest {

    @Test
    public void homeFillsTheSliderAndTheTimerAdvancesIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.pager);
        // The adapter is only set once the asynchronous home answer has arrived.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        TabLayout dots = home.findViewById(R.id.indicator);
        assertEquals(3, dots.getTabCount());

        pager.setCurrentItem(2);
        // Moving the pager by code must move the indicator too, which shows the two are linked.
        assertEquals(2, dots.getSelectedTabPosition());
        TextView sliderName = home.findViewById(R.id.sliderName);
        assertEquals("City Lights", sliderName.getText().toString());
        // The timer's first advance comes 4 s after the banner is set; from the last slide it wraps.
        waitUntil(() -> pager.getCurrentItem() == 0);
        assertEquals(0, dots.getSelectedTabPosition());
        assertEquals("Night Harbor", sliderName.getText().toString());

        // Leaving the screen stops the timer: the advance due 6 s later never comes.
        controller.pause().stop().destroy();
        // If the pager moved, the wait would end early and the assertion below would fail; with
        // the timer stopped, the wait runs the full 7000 ms.
        waitUntil(7000, () -> pager.getCurrentItem() != 0);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void homeButtonsOpenDetailPageWithTheirType() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_movie, R.id.btn_video, R.id.btn_channel, R.id.btn_music};
        // Paired with buttons by index; the movie button sends "movie1", not "movie".
        String[] types = {"movie1", "video", "tv", "music"};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each loop turn sees only the start
            // caused by its own click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(DetailPage.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
        }
    }
}
