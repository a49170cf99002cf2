/*
 * Fills drawer rows from a list of Notif_items, one icon and title per row. Every row view gets
 * this adapter as its click listener, and onClick passes the tapped view on to the ClickListner
 * given at construction, which works out the row itself.
 */
package com.ixlelix.sangeet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

/**
 * Shows the drawer rows, icon and title, with one shared click handler for every row.
 */
public class Navigation_adapter extends RecyclerView.Adapter<Navigation_adapter.MyViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    List<Notif_items> data;
    /**
     * Receives every row tap; it is never null-checked, so it must be given.
     */
    ClickListner listener;
    public Navigation_adapter(Context context, List<Notif_items> data, ClickListner listener) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nav_row, parent, false);
        // The listener works out the position from the tapped row.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Binding only reads data, so data must hold at least getItemCount rows for as long as the
        // adapter is shown.
        Notif_items current = data.get(position);
        holder.icon.setImageResource(current.getImg());
        holder.item_name.setText(current.getItem_name());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView item_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            item_name = itemView.findViewById(R.id.item_name);
        }
    }

    @Override
    public void onClick(View v) {
        // ClickListner.onClick can throw IOException, since Java lets a checked exception be
        // caught only where the body may throw it; it is printed rather than passed on.
        try {
            listener.onClick(v);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
