/*
 * Shows the songs of the artist tapped on the artist screen. It reuses the album song list layout.
 * onCreateView reads the position from Artist_frag.pos, takes that artist's name, and keeps the
 * songs from Music_list.returnSong() whose artist equals it. If none match, it falls back to the
 * full list. The header art is read from Album_adapter.data at the same position. A tapped row
 * fills the static Bottom_frag bar and adds a Song_playing fragment over R.id.homefrag with the
 * row position and state 1, on the back stack.
 */
package com.ixlelix.sangeet;

import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

public class Artist_songlist extends Fragment  {
    protected VivzAdapter adapter;
    protected static ArrayList<Information> SongList;
    /**
     * Despite its name, this holds the artist's filtered songs; the row click handler reads titles
     * from it by row position.
     */
    protected static ArrayList<Information> Albumsongs;
    protected RecyclerView recyclerView;
    static int pos;
    static String name;
    ImageView img;
    public Artist_songlist() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_album_songlist, container, false);
        recyclerView = v.findViewById(R.id.recycle);
        img=v.findViewById(R.id.img);


        SongList=Music_list.returnSong();
        Albumsongs=new ArrayList<>();
        // The same pos indexes Artist_frag.albumList and Album_adapter.data, so it must be in
        // range for both, or get throws.
        pos=Artist_frag.pos;
        name=Artist_frag.albumList.get(pos).getArtist();
        for(int i=0;i<SongList.size();i++)
        {
            // Compares with equals against each song's artist. A null song artist simply does not
            // match, while a null name from the tapped entry would throw.
            if (name.equals(SongList.get(i).getThisArtist()))
                Albumsongs.add(SongList.get(i));
        }
        // Album_adapter.data is static and holds the list of the adapter built most recently. The
        // header art therefore comes from whichever screen built an Album_adapter last.
        SongBeen current = Album_adapter.data.get(pos);
        Uri pathuri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(pathuri, current.getId());
        Glide.with(getContext())
                .load(uri)
                .error(R.drawable.errorimage)
                .into(img);
        // An artist with no matches shows the whole library rather than an empty list.
        if(Albumsongs.size()==0)
        {Albumsongs=SongList;}

        adapter = new VivzAdapter(getActivity(), Albumsongs ,new ClickListner() {
            @Override
            public void onClick(View view) throws IOException {

                // The layout position of the tapped row indexes Albumsongs. It is also what
                // Song_playing receives as pos.
                final int pos = recyclerView.getChildLayoutPosition(view);
                Bottom_frag.setText(Albumsongs.get(pos).getThisTitle(),Albumsongs.get(pos).getThisArtist());
                Bottom_frag.playPause.setImageResource(R.drawable.pause);
                Bottom_frag.pos=pos;
                Song_playing song_playing=new Song_playing();
                Bottom_frag.pos=pos;
                Bundle b = new Bundle();
                b.putInt("pos", pos);
                b.putInt("state", 1);
                song_playing.setArguments(b);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Added over the list rather than replacing it, and put on the back stack, so Back
                // returns to this list.
                transaction.add(R.id.homefrag, song_playing ,"Song_playing");
                transaction.addToBackStack(null);
                // The keyboard is hidden only if the activity has a focused view.
                View v =   getActivity().getCurrentFocus();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                transaction.commit();


            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        if (VivzAdapter.data.size()!=0)
            adapter.notifyDataSetChanged();
        // Consume touches so they don't reach the views underneath
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;

            }
        });
        return v;
    }
}
