/*
 * Lists the device's MediaStore audio playlists and lets the user open, share and delete them,
 * create new ones, and add the playing song to one. onCreateView fills the ListView with playlist
 * names and wires up taps, long-press menus and a play/pause toggle on MusicPlayer.mPlayer. The
 * static lists playlist (IDs and names) and playlistString (names) are shared by every method and
 * are filled from the same rows in the same order, so a list position or dialog index picks the
 * matching Playlist. GatherPlaylist only appends to playlist, so each caller first replaces it
 * with an empty list.
 */
package com.ixlelix.sangeet;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import java.util.ArrayList;

public class Playlists extends Fragment {
    /**
     * Playlist objects (ID and name) from the latest GatherPlaylist call, indexed by list position
     * and by dialog choice.
     */
    static ArrayList<Playlist> playlist;
    static Context context;
    static String playlistname;
    /**
     * Names in the same order as playlist; each GatherPlaylist call replaces this list, so after a
     * delete a new adapter has to be built on the new list.
     */
    static ArrayList<String> playlistString = null;
    static ArrayAdapter adapter;
    protected static ListView list;
    protected ImageView addplaylist;
    ImageView playpause;
    ArrayList<Uri> uriList;
    /**
     * Members URI of the playlist that AddToPlaylist last inserted into.
     */
    static Uri uri;
    protected static int key; //key will store whether the currently playing song is present in selected playlist or not
    /**
     * Position last tapped in the list, kept in this static before the playlistSongs fragment is
     * added.
     */
    static int pos;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        final View v= inflater.inflate(R.layout.fragment_playlists, container, false);
        // The icon starts from the player's current state, so it matches playback when the view is
        // rebuilt.
        playpause=v.findViewById(R.id.playpause);
        if(MusicPlayer.mPlayer.isPlaying())
            playpause.setImageResource(R.drawable.pause);
        else
            playpause.setImageResource(R.drawable.play);
        list=v.findViewById(R.id.listplaylist);
        addplaylist=v.findViewById(R.id.addplaylist);
        addplaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static context at click time; it is assigned further down in this
                // method, before any click can arrive.
                Playlists.PlaylistDialog(context);
            }
        });
        playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips playback and the icon together, so the icon always shows the action the
                // next tap will take.
                if(MusicPlayer.mPlayer.isPlaying())
                {
                    MusicPlayer.mPlayer.pause();
                    playpause.setImageResource(R.drawable.play);
                }
                else
                {
                    MusicPlayer.mPlayer.start();
                    playpause.setImageResource(R.drawable.pause);
                }
            }
        });
        // Stored statically so the listeners and static methods below can reach a Context.
        context=getContext();
        /* PLAYLISTS*/
        /* Displays a List of the available playlists*/
        playlistString = new ArrayList<String>();
        playlistString.clear();
        // Reads every playlist name for the visible list; GatherPlaylist runs the same query below
        // to collect the IDs as well.
        ContentResolver cr = context.getContentResolver();
        Uri playlistUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        Cursor cur= cr.query(playlistUri,null,null,null,null);
        cur.moveToFirst();
        String playlistName;
        if (cur != null && cur.moveToFirst()) {
            do {
                playlistName=cur.getString(cur.getColumnIndex(MediaStore.Audio.Playlists.NAME));
                playlistString.add(playlistName);
            } while (cur.moveToNext());
        }
        cur.close();
        if(playlistString !=null) {
            adapter = new ArrayAdapter<String>(getContext(), R.layout.listview_items, playlistString);
            list.setAdapter(adapter);
        }
        playlist=new ArrayList<Playlist>();
         // A second query fills playlist with IDs, using Navigation_drawer.context; positions
         // tapped in the list are used as indexes into it.
         GatherPlaylist(Navigation_drawer.context); //Playlist List if the user wants to add the current song to some playlist
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               pos=position;
                playlistSongs playlist = new playlistSongs();
                FragmentTransaction transaction =  getFragmentManager().beginTransaction();
                // The fragment is added rather than replaced, so this one stays underneath, and
                // the back stack entry lets Back remove the new one.
                transaction.add(R.id.homefrag, playlist, "playlist");
                transaction.addToBackStack("playlist");


                // Commit the transaction
                transaction.commit();

            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A long press opens a Share/Delete menu for the pressed playlist.
                PopupMenu popup = new PopupMenu(context, view);
                popup.getMenuInflater().inflate(R.menu.click_item, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    Uri playlists = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
                    // Built once, when the listener is created, from the long-pressed position.
                    // For example, playlist ID 42 gives the playlists URI with /42 appended.
                    Uri deleteUri= ContentUris.withAppendedId(playlists,playlist.get(position).getPID());
                    public boolean onMenuItemClick(MenuItem item) {
                        // Menu items are told apart by their literal title text, so the titles in
                        // click_item must read exactly "Share" and "Delete".
                        if(item.getTitle().equals("Share"))
                        {
                            // A fresh list for each share; GetUriFromID appends to it, so it has
                            // to exist before the member loop runs.
                            uriList=new ArrayList<>();
                            long ID=playlist.get(position).getPID();
                            Uri mediaContentUri = MediaStore.Audio.Playlists.Members.getContentUri("external",ID);
                            Cursor mediaCursor = context.getContentResolver().query(mediaContentUri, null, null, null, null);
                            long id;
                            if (mediaCursor != null && mediaCursor.moveToFirst()) {
                                do {
                                    id = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID));
                                    // Only members also found in the loaded songs get a URI.
                                    GetUriFromID(id);
                                } while (mediaCursor.moveToNext());
                            }
                            if (mediaCursor != null)
                                mediaCursor.close();
                            // All collected audio URIs go out in one ACTION_SEND_MULTIPLE intent
                            // through a chooser; a playlist with no matching songs sends an empty
                            // list.
                            Intent sharelist=new Intent(Intent.ACTION_SEND_MULTIPLE);
                            sharelist.setType("audio/*");
                            sharelist.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                            startActivity(Intent.createChooser(sharelist, "Share via"));
                        }
                        else if(item.getTitle().equals("Delete"))
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Confirm");
                            builder.setMessage("Delete complete playlist?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the fragment's own context to remove the playlist row
                                    // that deleteUri points to.
                                    ContentResolver resolver = Playlists.this.getContext().getContentResolver();
                                    resolver.delete(deleteUri, null, null);
                                    // The list and the rows' playlists are read again without it.
                                    playlist=new ArrayList<Playlist>();
                                    GatherPlaylist(context);
                                    // A new adapter is needed because GatherPlaylist replaced
                                    // playlistString, and the old adapter still holds the old
                                    // list.
                                    Playlists.adapter = new ArrayAdapter<String>(Playlists.this.getContext(), R.layout.listview_items, playlistString);
                                    list.setAdapter(adapter);
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        // Returning true marks the click as handled, whichever item was chosen.
                        return true;
                    }
                });
                popup.show();
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
        // Consumes every touch that reaches the root view, so it does not pass through to views
        // underneath.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return v;
    }
/*To Gather the list of playlist available in the phone */
    public static void GatherPlaylist(Context context)
    {
        // playlistString is replaced on each call, while playlist is only appended to. Both gain
        // one entry per cursor row, which keeps their indexes aligned.
        playlistString=new ArrayList<String>();
            playlistString.clear();
            ContentResolver cr = context.getContentResolver();
            Uri playlistUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
            Cursor cur= cr.query(playlistUri,null,null,null,null);
            cur.moveToFirst();
            String playlistName;
            long playlistID;
            if (cur != null && cur.moveToFirst()) {
                do {
                    playlistName = cur.getString(cur.getColumnIndex(MediaStore.Audio.Playlists.NAME));
                    playlistID = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Playlists._ID));
                    playlist.add(new Playlist(playlistID, playlistName));
                    playlistString.add(playlistName);
                } while (cur.moveToNext());
            }
            cur.close();

    }
    /*To create a new playlist with the entered name */
    public static void CreatePlaylist(final String pName,Context context) {
        // Looks for a playlist whose name matches pName, ignoring case. If there is none, the
        // playlist is inserted right away; if there is one, the user is asked before it is
        // replaced.
        final ContentResolver resolver = context.getContentResolver();
        final Uri playlists = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        // 0 serves as "no matching playlist found".
        long playlistId = 0;
        String plName;
        // A one-element array, so the anonymous listener below can assign to it.
        final int[] remove = new int[1];
        Log.d("ContentValues", "Checking for existing playlist for " + pName);
        Cursor cur = resolver.query(playlists, null, null, null, null);
        cur.moveToFirst();

        if (cur != null && cur.moveToFirst()) {
            do {
                plName = cur.getString(cur.getColumnIndex(MediaStore.Audio.Playlists.NAME));

                // The match ignores case, so "Rock" matches "rock"; the first match found wins.
                if (plName.equalsIgnoreCase(pName)) {
                    playlistId = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Playlists._ID));
                    break;
                }
            } while (cur.moveToNext());
        }
        cur.close();

        remove[0] = 0;
        if (playlistId != 0) {

            final Uri deleteUri = ContentUris.withAppendedId(playlists, playlistId);

            Log.d("ContentValues", "REMOVING Existing Playlist: " + playlistId);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Warning");
            builder.setMessage("A Playlist already exists with the same name. Creating a new one will delete the existing one. Are you sure you want to continue?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    remove[0] =1;
                    // the dialog does not block, so the replacement is done once the user confirms
                    resolver.delete(deleteUri, null, null);
                    ContentValues v1 = new ContentValues();
                    v1.put(MediaStore.Audio.Playlists.NAME, pName);
                    // MediaStore dates are in seconds, so milliseconds are divided by 1000: 5250
                    // ms becomes 5.
                    v1.put(MediaStore.Audio.Playlists.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                    resolver.insert(playlists, v1);
                }
            });
            // Choosing No leaves the existing playlist untouched and creates nothing.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            if(remove[0]==1) {
                resolver.delete(deleteUri, null, null);

            }
        }

        // When no name matched, playlistId is still 0 and the playlist is created here without any
        // dialog.
        if (remove[0] == 1 || playlistId == 0) {
            Log.d("ContentValues", "CREATING PLAYLIST: " + pName);
            ContentValues v1 = new ContentValues();
            v1.put(MediaStore.Audio.Playlists.NAME, pName);
            v1.put(MediaStore.Audio.Playlists.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            Uri newpl = resolver.insert(playlists, v1);
            Log.d("ContentValues", "Added PlayLIst: " + newpl);
        }
        remove[0] = 0;
    }

    /*Shows the available playlists when user wants to add current song to some playlist */
    public static void PlaylistDialog(final Context contexts)
    {
        // Cleared first because GatherPlaylist only appends to playlist.
        playlist=new ArrayList<Playlist>();
        AlertDialog.Builder builder = new AlertDialog.Builder(contexts);
        builder.setTitle("Select Playlist");
        GatherPlaylist(contexts);
        // Dialog item indexes equal positions in playlist, which AddToPlaylist relies on to pick
        // the target.
        final CharSequence[] cs = playlistString.toArray(new CharSequence[playlistString.size()]);
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                 AddToPlaylist(which,contexts);
            }
        });

        // add a button
        builder.setPositiveButton("Add New", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Add New leads on to the name prompt and from there to CreatePlaylist.
                NewPlaylist(contexts);
            }
        });

        final AlertDialog alert = builder.create();
        alert.show();
    }
    /*To add current song to the selected playlist */

    public static  String AddToPlaylist(int item, final Context context)
    {


        getPSongList(item,context); //to check if the currently playing song is present in the selected playlist or not

        // getPSongList only ever sets key to 1, and it is cleared only here, so this check relies
        // on key being 0 before the scan.
        if(key==1)
        {
            Toast.makeText(context,"Already Present",Toast.LENGTH_LONG).show();
            key=0; //reset the key for future use
        }
        else {
            // The new member goes after the ones already in the playlist.
            Cursor members = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.get(item).getPID()), null, null, null, null);
            // The new member is placed after the existing ones: for example, 3 members give a play
            // order of 4.
            int playOrder = members.getCount() + 1;
            members.close();

            ContentValues v12 = new ContentValues();
            v12.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, playOrder++);
            // The song added is the one at Song_playing.pos in VivzAdapter.data, matched by its
            // getThisId() value.
            v12.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, VivzAdapter.data.get(Song_playing.pos).getThisId());
            uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.get(item).getPID());

            ContentResolver resolver = context.getContentResolver();
            resolver.insert(uri, v12);
            // The change is announced on the root media URI, so observers of any media content
            // hear about it.
            resolver.notifyChange(Uri.parse("content://media"), null);
        }
        // Always returns null; callers get their feedback from the toast or the insert.
        return null;
    }
    /*To check whether the currently playing song is in a given playlist */
    public static void getPSongList(int item,Context context){
        final long ID;
        // item must be a valid index into playlist as filled by the latest GatherPlaylist call.
        ID=playlist.get(item).getPID();
        final Uri mediaContentUri = MediaStore.Audio.Playlists.Members.getContentUri("external",ID);
        final Cursor mediaCursor = context.getContentResolver().query(mediaContentUri, null, null, null, null);
        long id;
         if (mediaCursor != null && mediaCursor.moveToFirst()) {
            do {
                 id = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID));
                // Scans every member without stopping at a match; a match sets key, and nothing
                // here clears it.
                if(id==VivzAdapter.data.get(Song_playing.pos).getThisId())
                {
                    key=1;
                }
            } while (mediaCursor.moveToNext());
        }
        if (mediaCursor != null)
            mediaCursor.close();
    }
/*
To create a PlayList with the name the user enters */
    public  static void NewPlaylist(final Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Enter Name");

// Set up the input
        final EditText edittext = new EditText(context);
        builder.setView(edittext);
// Set up the buttons
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is passed on exactly as typed.
                String msg=edittext.getText().toString();
                 CreatePlaylist(msg,context);
            }
        });


        final AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Linear scan of the songs Music_list loaded. Every entry with this ID appends one URI, so
     * uriList must already exist.
     */
    public void GetUriFromID(long id)
    {
        // Matches on getThisId(), and builds each URI by appending that ID to the external audio
        // media URI.
        for (int i = 0; i <Music_list.returnSong().size(); i++) {
            if (id == Music_list.returnSong().get(i).getThisId())
                uriList.add(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Music_list.returnSong().get(i).getThisId()));
            }
        }

}
