/*
 * Robolectric tests of two adapters, run with native graphics so bitmaps hold real pixels. The
 * first binds ViewAllAdapter to a single item whose image is an app drawable. It checks the row's
 * name, and that the loaded image is fully transparent at its corner but opaque at its centre. The
 * second only checks that TestGridLibraryAdapter sets one content view.
 */
package com.download.chilltime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.Ui.TestGridLibraryAdapter;
import com.download.chilltime.adapter.ViewAllAdapter;
import com.download.chilltime.model.Videomodel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest extends ServerTest {

    @Test
    public void viewAllAdapterBindsTheNameAndTheImageWithRoundedCorners() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // An android.resource URI lets the image be loaded from the app's own play drawable
        // instead of over HTTP.
        String image = "android.resource://com.download.chilltime/" + R.drawable.play;
        list.setAdapter(new ViewAllAdapter(activity, Arrays.asList(new Videomodel("Ocean Trailer", image, ""))));
        activity.setContentView(list);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Ocean Trailer", ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());

        ImageView movieImage = list.getChildAt(0).findViewById(R.id.movie_img);
        // Loading is asynchronous, so this polls until the drawable is a bitmap whose top-left
        // pixel is 0, which is fully transparent in ARGB.
        waitUntil(() -> movieImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) movieImage.getDrawable()).getBitmap().getPixel(0, 0) == 0);
        Bitmap bitmap = ((BitmapDrawable) movieImage.getDrawable()).getBitmap();
        assertEquals(0, bitmap.getPixel(0, 0));
        // The centre pixel must be the opaque colour 0xFFFB8C00, so only the corner was cut away.
        assertEquals(0xFFFB8C00, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void testGridLibraryAdapterOpensItsLayout() {
        TestGridLibraryAdapter activity = Robolectric.buildActivity(TestGridLibraryAdapter.class).setup().get();
        // The content frame holds exactly one child when the layout was set.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
