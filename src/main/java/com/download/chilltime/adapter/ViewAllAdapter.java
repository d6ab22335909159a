/*
 * Binds a list of Videomodel items to a RecyclerView, one focusable card per item with a
 * rounded-corner image loaded by Picasso and the item's name. onCreateViewHolder inflates the
 * card, and the ViewHolder resolves the image and text views. onBindViewHolder then fills them for
 * a position and sets that position's listeners. The item count always follows the size of the
 * list passed in.
 */
package com.download.chilltime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.R;
import com.download.chilltime.model.Videomodel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class ViewAllAdapter extends RecyclerView.Adapter<ViewAllAdapter.ViewHolder> {

    Context context;
    List<Videomodel> videomodels;
    Videomodel model;
    final int radius = 5;
    /**
     * One transformation with a 5-pixel radius and no margin is shared by every bind.
     */
    final Transformation transformation = new RoundedCornersTransformation(radius, 0);
    public ViewAllAdapter(Context context, List<Videomodel> videomodels) {
        this.context = context;
        this.videomodels = videomodels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_layout, parent, false);
        convertView.setFocusable(true);
        // Being focusable in touch mode lets a card take focus when touched as well as when it is
        // reached by key navigation.
        convertView.setFocusableInTouchMode(true);
        return new ViewHolder(convertView, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Picasso.with(context)
                .load(videomodels.get(position).getImgUrl())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .transform(transformation)
                .into(holder.movie_img);

        holder.video_name.setText(videomodels.get(position).getVideoName());

        // Each bind sets new listeners, replacing those left from the holder's previous item.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {


            }
        });
        holder.movie_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return videomodels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View parent;
        LinearLayout download_layout;
        LinearLayout holder_type;
        TextView type;
        TextView video_name;
        TextView view;
        TextView download;
        ImageView movie_img;
        ImageView logo;
        public ViewHolder(View parent, int viewType) {
            super(parent);

            // The adapter keeps RecyclerView's default view type of 0, so this branch runs for
            // every holder.
            if (viewType == 0) {
                movie_img = parent.findViewById(R.id.movie_img);
                video_name = parent.findViewById(R.id.tv_text);
                this.parent = parent;
            }
        }

    }


}
