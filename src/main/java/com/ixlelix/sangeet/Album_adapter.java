/*
 * Binds a list of SongBeen entries into card views for a RecyclerView. onCreateViewHolder inflates
 * cardlayout and routes each card's tap to the adapter's own onClick, which passes it on to the
 * ClickListner given to the constructor. onBindViewHolder writes the album or the artist name into
 * the card, chosen by the view mode, and loads the card's art through Glide by the item's id. The
 * constructor also stores the list in the static data field, which the song list screens read by
 * position.
 */
package com.ixlelix.sangeet;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class Album_adapter extends RecyclerView.Adapter<Album_adapter.MyViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Display mode: 1 shows the album name and 2 the artist name; any other value leaves the card
     * text as inflated.
     */
    int view;
    /**
     * Static: the song list fragments index it by the tapped card's position, so a tap sets it to
     * the list of the page tapped. Each adapter shows its own list.
     */
    static List<SongBeen> data = Collections.emptyList();
    /**
     * getItemCount and onBindViewHolder read this instance field, not the static one.
     */
    List<SongBeen> list;
    ClickListner listener;
    public Album_adapter(Context context, int view,List<SongBeen> data,ClickListner listener) {
        this.inflater= LayoutInflater.from(context);
        this.view=view;
        this.data = data;
        this.list = data;
        this.listener=listener;


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardlayout, parent, false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongBeen current = list.get(position);
        if(view==1)
            {holder.txt.setText(current.getAlbum());}
        else  if(view==2)
        {holder.txt.setText(current.getArtist());}
        Uri pathuri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(pathuri, current.getId());
        Glide.with(holder.itemView.getContext())
                .load(uri)
                .error(R.drawable.errorimage)
                .into(holder.cardimg);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the text and image views once per inflated card, so rebinding a recycled card does
     * not repeat findViewById.
     */
    public class MyViewHolder  extends RecyclerView.ViewHolder{
        TextView txt;
        ImageView cardimg;
        public  MyViewHolder(View itemView){
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
            cardimg = itemView.findViewById(R.id.cardimg);

        }



    }

    @Override
    public void onClick(View v) {
        // ClickListner.onClick may throw IOException, but View.OnClickListener cannot throw
        // checked exceptions, so the exception is caught here and only printed.
        try {
            listener.onClick(v);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
