/*
 * Builds the Albums page: onCreateView turns the songs from Music_list.returnSong into one card
 * per distinct album, keeps them in the static albumList, and shows them in a two-column grid. A
 * tap points Album_adapter.data at the shown list, calls the overridable open with the tapped
 * position, and adds the returned fragment over R.id.homefrag on the back stack. Artist_frag
 * reuses cards, show and this tap path with view 2 and its own open.
 */
package com.ixlelix.sangeet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Albums page: one card per album of the songs Music_list loaded; a tap opens Album_songlist.
 */
public class Album_songs extends Fragment {
    /**
     * Set by open just before the song-list fragment is created, so that fragment can read which
     * card was tapped.
     */
    static int pos;
    /**
     * Rebuilt on every onCreateView, so it always follows the current song list.
     */
    static ArrayList<SongBeen> albumList;
    protected RecyclerView recycle;
    public Album_songs() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        albumList = cards(1);
        return show(inflater, container, albumList, 1);
    }

    /**
     * One card per distinct album (view 1) or artist (view 2), with the album, artist and album
     * id of the first song that has it.
     */
    static ArrayList<SongBeen> cards(int view) {
        ArrayList<SongBeen> list = new ArrayList<>();
        // HashSet.add returns false for a key it already holds, so only the first song with each
        // album (or artist) adds a card, in Music_list order; songs with albums A, B, A give cards
        // A and B, and all songs with a null key share one card.
        HashSet<String> seen = new HashSet<>();
        for (Information song : Music_list.returnSong()) {
            if (seen.add(view == 1 ? song.getAlbumName() : song.getThisArtist()))
                list.add(new SongBeen(song.getAlbumName(), song.getThisArtist(), song.getThisalbumId()));
        }
        return list;
    }

    protected View show(LayoutInflater inflater, ViewGroup container, final ArrayList<SongBeen> list, int view) {
        View v = inflater.inflate(R.layout.fragment_music_list, container, false);
        recycle = v.findViewById(R.id.recycle);
        // Two cards per row.
        recycle.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycle.setAdapter(new Album_adapter(getActivity(), view, list, new ClickListner() {
            @Override
            public void onClick(View view) {
                // The song list reads the tapped card from Album_adapter.data at that position.
                Album_adapter.data = list;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The position comes from the tapped card's view, and open decides which fragment
                // it becomes.
                transaction.add(R.id.homefrag, open(recycle.getChildLayoutPosition(view)));
                // add, not replace, keeps the pager underneath, and the back stack entry lets back
                // remove the song list.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }));
        return v;
    }

    /**
     * Records the tapped card and gives the fragment that lists its songs.
     */
    protected Fragment open(int position) {
        pos = position;
        return new Album_songlist();
    }
}
