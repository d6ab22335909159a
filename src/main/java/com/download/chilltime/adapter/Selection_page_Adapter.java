/*
 * Shows a list of strings as RecyclerView rows and reports taps by position. onCreateViewHolder
 * inflates selection_item, the ViewHolder keeps its text view, and onBindViewHolder sets the
 * string and a click listener. That listener forwards the row's current adapter position to the
 * OnClickListenerWithPosition passed to the constructor.
 */
package com.download.chilltime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.R;
import com.download.chilltime.iterface.OnClickListenerWithPosition;

import java.util.List;

/**
 * The picker's rows: one text a row; a tap tells the listener the row's position.
 */
public class Selection_page_Adapter extends RecyclerView.Adapter<Selection_page_Adapter.ViewHolder> {

    private Context context;
    private List<String> list;
    private OnClickListenerWithPosition listener;

    public Selection_page_Adapter(Context context, List<String> list, OnClickListenerWithPosition listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.selection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.text.setText(list.get(position));
        // A new listener is set on every bind, replacing the one left from the row this holder
        // showed before.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured from the bind, so it stays
                // correct after rows shift; it is RecyclerView.NO_POSITION (-1) if the holder no
                // longer has a row.
                listener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
