package com.download.chilltime;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.download.chilltime.Ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test (plain mvn test skips it): mvn -q test -Dtest=Launch. It does the host's
 * part: starts the stand-in API server, launches the home screen under Robolectric, waits for the
 * home answer and the slider's first turn, prints the texts the screen shows, saves
 * target/home.png, then prints each slide's title as the slider turns.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class Launch extends ServerTest {

    @Test
    public void start() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView sliderName = home.findViewById(R.id.sliderName);
        waitUntil(() -> sliderName.length() > 0);
        View screen = home.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Saved target/home.png");
        ViewPager pager = home.findViewById(R.id.pager);
        for (int turn = 1; turn < pager.getAdapter().getCount(); turn++) {
            String shown = sliderName.getText().toString();
            waitUntil(() -> !sliderName.getText().toString().equals(shown));
            System.out.println("Next slide: " + sliderName.getText());
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
