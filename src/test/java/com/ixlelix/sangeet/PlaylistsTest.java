/*
 * Drives the drawer, the playlist screen and its dialogs on a freshly started app, and checks the
 * playlists and members in the media store against what the screens did. The drawer rows are 0
 * main screen, 1 playlists, 2 a dialog whose yes opens the app's market page, and 3 a dialog that
 * turns shake control on or off. Playlists are made through the add dialog, while members are
 * sometimes inserted straight into the store to set up a case.
 */
package com.ixlelix.sangeet;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    /**
     * Read after each step to see what the app wrote.
     */
    ContentResolver store;

    @Before
    public void start() throws Exception {
        App.start();
        store = App.home.getContentResolver();
    }

    /**
     * Rows are drawer children, so row 1 is the second row from the top.
     */
    private static void drawer(int row) {
        App.click(App.list(Navigation_drawer.class).getChildAt(row));
    }

    private static void answer(int button) {
        App.click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    /** The playlists in the media store, id and name. */
    private List<String> playlists() {
        List<String> found = new ArrayList<>();
        // try-with-resources closes the cursor even when an assertion fails inside.
        try (Cursor rows = store.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            while (rows.moveToNext())
                found.add(rows.getString(rows.getColumnIndex("name")));
        }
        return found;
    }

    @Test
    public void theDrawerRowsOpenTheirScreensAndDialogs() {
        drawer(1);
        Fragment playlists = App.home.getSupportFragmentManager().findFragmentByTag("playlist");
        assertTrue(playlists.isVisible());
        // Going back to the main screen removes the playlist fragment, not just hides it.
        drawer(0);
        assertFalse(playlists.isAdded());
        assertTrue(App.home.getSupportFragmentManager().findFragmentByTag("Main_screen").isVisible());
        drawer(2);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=com.ixlelix.sangeet"), App.started().getData());
        drawer(3);
        // No keeps shake control off and yes turns it on, as the two asserts after them check.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Navigation_drawer.shakeStatus);
        drawer(3);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Navigation_drawer.shakeStatus);
    }

    /** Makes a playlist through the add dialog that is showing. */
    private static void addNew(String name) {
        // The first yes goes from the dialog that is showing to the name dialog, whose text field
        // gets the name before the second yes saves it.
        answer(DialogInterface.BUTTON_POSITIVE);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Long-presses the first row and picks the named item from the popup that appears; the list is
     * returned so callers can tap or count its rows.
     */
    private static ListView longPress(String item) {
        ListView list = (ListView) App.home.getSupportFragmentManager().findFragmentByTag("playlist").getView().findViewById(R.id.listplaylist);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        App.choose(ShadowPopupMenu.getLatestPopupMenu(), item);
        return list;
    }

    @Test
    public void aPlaylistIsMadeReplacedListedSharedAndDeleted() {
        drawer(1);
        App.click(App.home.findViewById(R.id.addplaylist));
        addNew("Road");
        assertEquals(Collections.singletonList("Road"), playlists());
        App.click(App.home.findViewById(R.id.addplaylist));
        // A name that differs from an existing one only in case asks to replace it; yes leaves
        // just "road" in the store.
        addNew("road");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("road"), playlists());

        // Reopening the playlist screen rereads the store, so the list shows the playlist as it is
        // now.
        drawer(1);
        ContentValues bravo = new ContentValues();
        bravo.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, 1);
        // Song id 1, Bravo, is added straight to the first playlist's members.
        store.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", Playlists.playlist.get(0).getPID()), bravo);
        ListView list = longPress("Share");
        // The started activity is a chooser; the send intent it offers sits in EXTRA_INTENT.
        Intent share = App.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(Collections.singletonList(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1)),
                share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // A plain tap on the row opens playlistSongs with that playlist's songs.
        list.performItemClick(list.getChildAt(0), 0, 0);
        App.idle(0);
        assertEquals(Collections.singletonList("Bravo"), App.titles(playlistSongs.class));
        App.tap(playlistSongs.class, 0);
        assertEquals(App.song(1), App.playing());
        assertEquals("Bravo", Song_playing.songname.getText().toString());
        // Pops every screen added over the main one, so the main song list is read again
        // afterwards.
        while (App.home.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            App.home.onBackPressed();
            App.idle(0);
        }
        // Playing from the playlist leaves the main list's rows and their order as they were.
        assertEquals(Arrays.asList("alpha", "Bravo", "Charlie", "Delta"), App.titles(Music_list.class));

        drawer(1);
        list = longPress("Delete");
        // Yes deletes the playlist from the store and the screen's list becomes empty.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.emptyList(), playlists());
        assertEquals(0, list.getCount());
    }

    @Test
    public void addingTheCurrentSongTwiceSaysAlreadyPresentAndTheSameNameReplacesThePlaylist() {
        // The playlist is made straight in the store, so its members URI is known before the app
        // adds a song to it.
        ContentValues road = new ContentValues();
        road.put(MediaStore.Audio.Playlists.NAME, "Road");
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", ContentUris.parseId(
                store.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, road)));
        // Row 2 is Charlie, song id 3.
        App.tap(Music_list.class, 2);
        for (int time = 0; time < 2; time++) {
            SongsTest.menu("Add to playlist");
            // Item 0 of the chooser is the only playlist, "Road".
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            // The first add shows no toast, so none exists yet; the second finds the song already
            // in the playlist.
            assertEquals(time == 0 ? null : "Already Present", ShadowToast.getTextOfLatestToast());
        }
        try (Cursor rows = store.query(members, null, null, null, null)) {
            // The duplicate add left one member row, not two.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(3, rows.getLong(rows.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID)));
        }
        SongsTest.menu("Add to playlist");
        // "ROAD" matches "Road" apart from case, so yes replaces the old playlist, members and
        // all, with the new name.
        addNew("ROAD");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("ROAD"), playlists());
    }
}
