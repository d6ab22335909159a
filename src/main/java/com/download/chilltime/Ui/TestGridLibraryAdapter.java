/*
 * Activity that only inflates the test_grid_lib layout, and also declares a RecyclerView item
 * decoration that adds space to the right of and below each item.
 */
package com.download.chilltime.Ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.R;

public class TestGridLibraryAdapter extends AppCompatActivity {

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are raw pixels, not dp, so the visible gap shrinks on denser screens.
            outRect.right = 30;
            outRect.bottom = 30;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_grid_lib);
    }

}
