package com.download.chilltime.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.download.chilltime.adapter.MusicDetail_Adapter;
import com.download.chilltime.model.Videomodel;

import java.util.List;

/**
 * A grid whose items can be reordered with the remote. In mode 3, the normal mode, a selection
 * only moves the highlight; a long press on an item switches to move mode, where the pages call
 * itemMove as the selection moves, and another long press switches back.
 */
public class DragGridView extends GridView {

    /** 3: normal mode; 1: move mode. */
    public int mode = 3;
    /** The selected item, and in move mode the item being moved. */
    public int position = 0;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
                mode = mode == 3 ? 1 : 3;
                position = i;
                return true;
            }
        });
    }

    /** Moves the item at from to to in the adapter's list and redraws; position follows it. */
    public void itemMove(int from, int to) {
        MusicDetail_Adapter adapter = (MusicDetail_Adapter) getAdapter();
        List<Videomodel> list = adapter.getList();
        list.add(to, list.remove(from));
        adapter.notifyDataSetChanged();
        position = to;
    }
}
