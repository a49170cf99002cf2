/*
 * Shows one row per song, with title and artist, in a list from the list field. The static data is
 * the list the rest of the app indexes by position; it takes the first list given to any adapter
 * and is then set to the adapter's own list on each tap, just before the shared ClickListner runs
 * with the tapped view.
 */
package com.ixlelix.sangeet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per song, title and artist, with one shared click handler for every row.
 */
public class VivzAdapter extends RecyclerView.Adapter<VivzAdapter.MyViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Static: the player, the bar, the notification and the playlists index it by position, so a
     * tap sets it to the list of the page tapped; until then it is the first list shown. Each
     * adapter shows its own list.
     */
    static List<Information> data = new ArrayList<>();
    /**
     * What this adapter shows; unlike data, it never changes after construction.
     */
    List<Information> list;
    ClickListner listener;
    public VivzAdapter(Context context, List<Information> data, ClickListner listener) {
        this.inflater = LayoutInflater.from(context);
        // Only an adapter made while the static list is empty sets it, so the first list shown
        // stays in place until a tap; an empty list passed in leaves it empty for the next
        // adapter.
        if (VivzAdapter.data.isEmpty())
            VivzAdapter.data = data;
        this.list = data;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_row, parent, false);
        // The listener works out the position from the tapped row.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Information current = list.get(position);
        holder.title.setText(current.getThisTitle());
        holder.artist.setText(current.getThisArtist());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, artist;
        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            artist = itemView.findViewById(R.id.artist);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Set before the listener runs, so a position read from the tapped row indexes the
            // tapped page's list; a tap on row 2 of a playlist then means the playlist's third
            // song, not the third song in the library.
            data = list;
            listener.onClick(v);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
