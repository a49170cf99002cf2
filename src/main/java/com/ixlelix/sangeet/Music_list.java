/*
 * Builds the song list screen by querying the media store for audio flagged as music, turning each
 * row into an Information record, sorting the records by title and showing them in a RecyclerView
 * through a VivzAdapter. The adapter, the RecyclerView and the song list are static fields, so
 * Sortby, returnSong and the row click handler all share them, but they hold data only after
 * onCreateView has run. Tapping a row passes its position to Bottom_frag and opens a Song_playing
 * fragment over the home container with that position in its arguments. Sortby later re-sorts the
 * same list in place, so row positions keep matching list indexes.
 */
package com.ixlelix.sangeet;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Music_list extends Fragment {
    /**
     * These shared statics are reassigned on every onCreateView, so static callers always see the
     * list and adapter of the most recently created view.
     */
    protected static  VivzAdapter adapter;
    protected static RecyclerView recycle;
    protected static ArrayList<Information> SongList;
    /**
     * Request code passed to requestPermissions; the user's answer comes back to the activity's
     * permission callback under this code.
     */
    private static final int REQUEST_READ_STORAGE = 112;
    public Music_list() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_list, container, false);
        recycle = view.findViewById(R.id.recycle);
        boolean hasPermission = (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        // requestPermissions returns before the user has answered, so without the permission the
        // query below is skipped and the list stays empty.
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_STORAGE);
        }
        // A fresh list replaces the earlier one on each view creation, so a reference taken from
        // returnSong before this point keeps the old list.
        SongList = new ArrayList<>();
        ContentResolver musicResolver = getContext().getContentResolver();
        Uri musicUri = Media.EXTERNAL_CONTENT_URI;
        // Only rows whose IS_MUSIC flag is non-zero are returned; other audio on the device is
        // left out.
        String selection = Media.IS_MUSIC+" != 0";
        // A null projection asks for every column, which is why each column index is looked up by
        // name below.
        Cursor musicCursor = hasPermission ? musicResolver.query(musicUri, null, selection, null, null) : null;
        // moveToFirst returns false on an empty result, which skips the loop and leaves SongList
        // empty.
        if(musicCursor!=null && musicCursor.moveToFirst()){
            int titleColumn = musicCursor.getColumnIndex
                    (Media.TITLE);
            int idColumn = musicCursor.getColumnIndex
                    (Media._ID);
            int artistColumn = musicCursor.getColumnIndex
                    (Media.ARTIST);
            int albumIdColumn = musicCursor.getColumnIndex(Media.ALBUM_ID);
            // The DATA column holds the file path.
            int dataColumn = musicCursor
                    .getColumnIndex(Media.DATA);
            int albumNameColumn = musicCursor
                    .getColumnIndex(Media.ALBUM);
            int dateColumn = musicCursor
                    .getColumnIndex(Media.DATE_ADDED);
            do {

                long thisId = musicCursor.getLong(idColumn);
                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                long thisalbumId = musicCursor.getLong(albumIdColumn);
                String thisData = musicCursor.getString(dataColumn);
                String AlbumName = musicCursor.getString(albumNameColumn);
                String Date = musicCursor.getString(dateColumn);
                // Rows whose _ID is 0 are skipped and never reach the list.
                if(thisId !=0)
                {
                    Information information = new Information();
                    information.setThisData(thisData);
                    information.setDate(Date);
                    information.setThisId(thisId);
                    information.setThisArtist(thisArtist);
                    information.setThisTitle(thisTitle);
                    information.setThisalbumId(thisalbumId);
                    information.setAlbumName(AlbumName);
                    // Each record stores the collection URI rather than a per-track URI; the
                    // track's own id is kept separately in thisId.
                    information.setPath(musicUri);
                    SongList.add(information);
                    // The list is re-sorted by title after every add, so once the cursor is
                    // exhausted it is in case-insensitive title order, for example "apple" before
                    // "Banana".
                    if (SongList.size() != 0) {
                        Collections.sort(SongList, new Comparator<Information>() {
                            public int compare(Information s1, Information s2) {
                                return s1
                                        .getThisTitle()
                                        .compareToIgnoreCase(
                                                s2.getThisTitle());
                            }
                        });
                    }
                    // The adapter wraps the same SongList object; the one assigned on the last
                    // accepted row is the one attached to the RecyclerView below.
                    adapter = new VivzAdapter(getActivity(), SongList, new ClickListner() {
                        @Override
                        public void onClick(View view) throws IOException {

                            // The row's layout position is used directly as an index into
                            // SongList, so the displayed order and the list order must stay
                            // identical.
                            int pos = recycle.getChildLayoutPosition(view);
                            // The bottom bar gets the title, artist, pause icon and stored
                            // position before the player screen opens.
                            Bottom_frag.setText(SongList.get(pos).getThisTitle(), SongList.get(pos).getThisArtist());
                            Bottom_frag.playPause.setImageResource(R.drawable.pause);
                            Song_playing song_playing = new Song_playing();
                            Bottom_frag.pos = pos;
                            Bundle b = new Bundle();
                            b.putInt("pos", pos);
                            b.putInt("state", 1);
                            song_playing.setArguments(b);
                            android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                            // add rather than replace keeps this list under the player, and
                            // addToBackStack lets Back remove the player again.
                            ft.add(R.id.homefrag, song_playing, "Song_playing");
                            ft.addToBackStack(null);
                            // The keyboard is hidden only when some view in the activity has
                            // focus, using the tapped row's window token.
                            View v = getActivity().getCurrentFocus();
                            if (v != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.
                                        INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            ft.commit();
                        }
                    });
                }
            }
            while (musicCursor.moveToNext());
        }
        // The cursor is closed whenever one was obtained, including an empty one.
        if (musicCursor != null)
            musicCursor.close();

        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setItemAnimator(new DefaultItemAnimator());
        recycle.setAdapter(adapter);
        // Redraws only when the adapter's static data list has at least one item.
        if (VivzAdapter.data.size() != 0) {
            adapter.notifyDataSetChanged();
        }
        return view;
    }
    /**
     * Re-sorts in place and redraws. VivzAdapter.data is pointed at SongList first, so both names
     * refer to one list and clicked positions still index SongList correctly. sortBy must equal
     * "Name", "Date" or "Album name" exactly, case included; any other string leaves the order
     * unchanged. "Date" compares the DATE_ADDED text read from the cursor, ignoring case. This
     * needs onCreateView to have run first, because SongList and adapter are set there.
     */
    public static void Sortby(String sortBy) {
        VivzAdapter.data = SongList;
        if (sortBy.equals("Name")) {
            Collections.sort(VivzAdapter.data, new Comparator<Information>() {
                public int compare(Information s1, Information s2) {
                    return s1
                            .getThisTitle()
                            .compareToIgnoreCase(
                                    s2.getThisTitle());
                }
            });
        } else if (sortBy.equals("Date")) {
            Collections.sort(VivzAdapter.data, new Comparator<Information>() {
                public int compare(Information s1, Information s2) {
                    return s1.getDate()
                            .compareToIgnoreCase(
                                    s2.getDate());
                }
            });
        } else if (sortBy.equals("Album name")) {
            Collections.sort(VivzAdapter.data, new Comparator<Information>() {
                public int compare(Information s1, Information s2) {
                    return s1.getAlbumName()
                            .compareToIgnoreCase(
                                    s2.getAlbumName());
                }
            });
        }
        if (VivzAdapter.data.size() != 0) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Returns the live shared list, not a copy, so callers see later sorts and reloads that modify
     * this same object.
     */
    public static ArrayList<Information> returnSong()
    {
        return SongList;
    }


}
