/*
 * Lists the members of the playlist at Playlists.pos: onCreateView queries that playlist's members
 * in the external MediaStore volume, copies each row into an Information in the static SongList,
 * and shows them through a VivzAdapter. A tap shows the song's title and artist in Bottom_frag,
 * sets the pause icon and Bottom_frag.pos, and adds Song_playing, tagged "Song_playing", over
 * R.id.homefrag on the back stack with the tapped position as its argument.
 */
package com.ixlelix.sangeet;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Playlists.Members;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lists the songs of the playlist tapped in Playlists; a tap plays that song.
 */
public class playlistSongs extends Fragment {
    protected VivzAdapter adapter;
    /**
     * Static and rebuilt on each onCreateView, so it always holds the last playlist shown.
     */
    protected static ArrayList<Information> SongList;
    protected RecyclerView recyclerView;
    public playlistSongs() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_music_list, container, false);
        recyclerView = v.findViewById(R.id.recycle);
        SongList = new ArrayList<>();
        // Playlists.pos must already hold a valid index into Playlists.playlist.
        long id = Playlists.playlist.get(Playlists.pos).getPID();
        // A null projection returns every column, so every column read below is available.
        Cursor cursor = getContext().getContentResolver().query(Members.getContentUri("external", id), null, null, null, null);
        // A null cursor or a playlist with no members leaves SongList empty, and the list shows no
        // rows.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Song_playing plays the song by this id.
                Information information = new Information();
                information.setThisId(cursor.getLong(cursor.getColumnIndex(Members.AUDIO_ID)));
                information.setThisTitle(cursor.getString(cursor.getColumnIndex(Members.TITLE)));
                information.setThisArtist(cursor.getString(cursor.getColumnIndex(Members.ARTIST)));
                information.setThisalbumId(cursor.getLong(cursor.getColumnIndex(Members.ALBUM_ID)));
                information.setAlbumName(cursor.getString(cursor.getColumnIndex(Members.ALBUM)));
                information.setThisData(cursor.getString(cursor.getColumnIndex(Members.DATA)));
                information.setDate(cursor.getString(cursor.getColumnIndex(Members.DATE_ADDED)));
                SongList.add(information);
            } while (cursor.moveToNext());
        }
        // Closed on every path where the query returned a cursor.
        if (cursor != null)
            cursor.close();
        adapter = new VivzAdapter(getActivity(), SongList, new ClickListner() {
            @Override
            public void onClick(View view) {
                // The adapter has already made VivzAdapter.data this list, so pos indexes the same
                // songs that Song_playing will use.
                int pos = recyclerView.getChildLayoutPosition(view);
                Bottom_frag.setText(SongList.get(pos).getThisTitle(), SongList.get(pos).getThisArtist());
                Bottom_frag.playPause.setImageResource(R.drawable.pause);
                Bottom_frag.pos = pos;
                Song_playing song_playing = new Song_playing();
                Bundle b = new Bundle();
                // Song_playing reads these two values from its arguments; "state" is passed as 1
                // as it stands.
                b.putInt("pos", pos);
                b.putInt("state", 1);
                song_playing.setArguments(b);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The tag lets other code find the playing screen with
                // findFragmentByTag("Song_playing").
                transaction.add(R.id.homefrag, song_playing, "Song_playing");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is the whole screen and consumes every touch on it, so none reaches the views
        // underneath; a touch listener on it would also stop it scrolling.
        recyclerView.setAdapter(adapter);
        return v;
    }
}
