/*
 * Feeds a grid with Videomodel items, inflating one cell layout per position and reusing recycled
 * cells through a holder kept in each cell's tag. getView uses the type string to pick the image
 * source and the drawable shown while loading or on failure, and only the "music" type fills the
 * text label. UpdateList replaces both the list and the type, then notifies the grid so every
 * visible cell is rebound. getList hands back whichever list is current.
 */
package com.download.chilltime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.download.chilltime.R;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.utilities.DragGridView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicDetail_Adapter extends BaseAdapter {

    private static final String TAG = "DragGridAdapter";
    List<Videomodel> list;
    private LayoutInflater mInflater;
    private Context context;
    private boolean isMove = false;
    private DragGridView gridView;
    String type;
    private int movePosition = -1;
    private static Map<String, List<String>> folders = new HashMap<>();
    /**
     * The list is kept by reference, so later edits to it by the caller show up at the next
     * redraw.
     */
    public MusicDetail_Adapter(List<Videomodel> list, Context context, DragGridView gridView, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
        this.gridView = gridView;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes whenever items before it
        // move.
        return position;
    }

    /* 更新list内部的数据 */
    public void UpdateList(List<Videomodel> l, String type) {
        // notifyDataSetChanged must follow the swap, or the grid keeps drawing cells bound to the
        // old list and type.
        list = l;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewBean holder;
        // findViewById runs only when a cell is first inflated; recycled cells get their views
        // back from the tag.
        if (convertView == null) {
            holder = new ViewBean();
            convertView = mInflater.inflate(R.layout.muscidetail_adapter_custom, parent, false);
            holder.text = convertView.findViewById(R.id.tv_text);
            holder.imag = convertView.findViewById(R.id.movie_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewBean) convertView.getTag();
        }

        // 初始化数据
        if (type.equals("movie1")) {
            Picasso.with(context)
                    .load(list.get(position).getImgUrl())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(holder.imag);
        }
        else if (type.equals("video")) {
            Picasso.with(context)
                    .load(list.get(position).getImgUrl())
                    .placeholder(R.drawable.video_noimage)
                    .error(R.drawable.video_noimage)
                    .into(holder.imag);
        }
        else if (type.equals("tv")) {
            Picasso.with(context)
                    .load(list.get(position).getImgUrl())
                    .placeholder(R.drawable.webtv_noimage)
                    .error(R.drawable.webtv_noimage)
                    .into(holder.imag);
        }
        else if (type.equals("music")) {
            // Music cells load a local drawable instead of a URL, so every music cell shows the
            // same image next to its own name.
            Picasso.with(context)
                    .load(R.drawable.play)
                    .placeholder(R.drawable.play)
                    .error(R.drawable.play)
                    .into(holder.imag);

            holder.text.setText(list.get(position).getVideoName());
        }

        return convertView;
    }

    public List<Videomodel> getList() {
        return list;
    }

    /**
     * Caches one cell's views so getView skips repeated lookups.
     */
    private final class ViewBean {
        TextView text;
        ImageView imag;
    }
}
