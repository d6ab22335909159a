/*
 * Plays one item of a serialized Videomodel list and lets the D-pad step through the list.
 * onCreate reads the "LIST" and "index" extras, then play shows that item's name and starts its
 * stream. onKeyDown moves index by one within the list's bounds and calls play again, so index
 * names the item being played.
 */
package com.download.chilltime.Ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.download.chilltime.R;
import com.download.chilltime.model.Videomodel;

import java.util.List;

/**
 * Player: plays LIST[index]'s stream and shows its name. The remote's D-pad up and down play the
 * previous and the next item of the list.
 */
public class LiveTv extends AppCompatActivity {

    VideoView video_view;
    TextView video_name;
    List<Videomodel> list;
    int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_tv);
        video_view = findViewById(R.id.video_view);
        video_name = findViewById(R.id.video_name);
        list = (List<Videomodel>) getIntent().getSerializableExtra("LIST");
        // When the extra is absent, index falls back to 0, the first item.
        index = getIntent().getIntExtra("index", 0);
        play();
    }

    private void play() {
        video_name.setText(list.get(index).getVideoName());
        // Setting a new URI replaces the stream the view was playing, so play also serves for
        // switching items.
        video_view.setVideoURI(Uri.parse(list.get(index).getVideoUrl()));
        video_view.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At either end the key is not consumed and goes on to super. For example, with three
        // items, DOWN at index 2 fails the index < 2 test and falls through.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && index > 0) {
            index--;
            play();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && index < list.size() - 1) {
            index++;
            play();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
