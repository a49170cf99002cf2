/*
 * Serves content URIs for the media authority from an in-memory SQLite database. The matcher turns
 * audio, playlist and member paths into codes, and Where maps each code to a table and folds the
 * row or playlist id from the path into the selection. Query, update, delete and insert then run
 * against that table. load() has to run first, since it registers the provider before inserting
 * rows.
 */
package com.ixlelix.sangeet.stubs;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Audio.Media;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's media store (authority "media"), which these machines lack, on a real
 * SQLite database: the audio rows of the external and internal volumes, the playlists and their
 * members. Like the device's, it refuses reads without READ_EXTERNAL_STORAGE. It holds no album
 * art, so art loads fail and Glide shows its error image. load() fills it from a songs file and
 * registers each song with Robolectric's ShadowMediaPlayer, the stand-in for the device's player.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int AUDIO = 1, AUDIO_ID = 2, PLAYLISTS = 3, PLAYLIST_ID = 4, MEMBERS = 5;
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        for (String volume : new String[]{"external", "internal"}) {
            matcher.addURI("media", volume + "/audio/media", AUDIO);
            matcher.addURI("media", volume + "/audio/media/#", AUDIO_ID);
        }
        matcher.addURI("media", "external/audio/playlists", PLAYLISTS);
        matcher.addURI("media", "external/audio/playlists/#", PLAYLIST_ID);
        matcher.addURI("media", "external/audio/playlists/#/members", MEMBERS);
    }
    private static final String AUDIO_COLUMNS = "(_id INTEGER PRIMARY KEY, title TEXT, artist TEXT,"
            + " album TEXT, album_id INTEGER, duration INTEGER, date_added INTEGER, _data TEXT, mime_type TEXT,"
            + " _size INTEGER, is_music INTEGER, is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER)";
    private SQLiteOpenHelper helper;

    /**
     * Registers the stand-in for "media" and adds the songs of a file, one a line:
     * title,artist,album,duration_ms,date_added. Songs of one album name share an album id.
     */
    public static void load(String songsFile) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentResolver resolver = context.getContentResolver();
        Map<String, Long> albums = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(songsFile))) {
            String[] song = line.split(",");
            ContentValues values = new ContentValues();
            values.put(Media.TITLE, song[0]);
            values.put(Media.ARTIST, song[1]);
            values.put(Media.ALBUM, song[2]);
            values.put(Media.ALBUM_ID, albums.computeIfAbsent(song[2], name -> albums.size() + 1L));
            values.put(Media.DURATION, Integer.parseInt(song[3]));
            values.put(Media.DATE_ADDED, Long.parseLong(song[4]));
            values.put(Media.DATA, Environment.getExternalStorageDirectory() + "/Music/" + song[0] + ".mp3");
            values.put(Media.MIME_TYPE, "audio/mpeg");
            values.put(Media.IS_MUSIC, 1);
            Uri uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(song[3]), 0));
        }
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE external_audio " + AUDIO_COLUMNS);
                db.execSQL("CREATE TABLE internal_audio " + AUDIO_COLUMNS);
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, date_added INTEGER,"
                        + " date_modified INTEGER)");
                db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER,"
                        + " audio_id INTEGER, play_order INTEGER)");
                db.execSQL("CREATE VIEW members_view AS SELECT m._id AS _id, m.playlist_id AS playlist_id,"
                        + " m.audio_id AS audio_id, m.play_order AS play_order, a.title AS title, a.artist AS artist,"
                        + " a.album AS album, a.album_id AS album_id, a.duration AS duration,"
                        + " a.date_added AS date_added, a._data AS _data, a.mime_type AS mime_type"
                        + " FROM members m JOIN external_audio a ON a._id = m.audio_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * The table that a URI names, and the caller's selection narrowed to the row or the playlist
     * that it names.
     */
    private static class Where {
        final int match;
        String table, selection;
        String[] args;

        Where(Uri uri, String selection, String[] args) {
            match = matcher.match(uri);
            List<String> path = uri.getPathSegments();
            String key = null;
            if (match == AUDIO || match == AUDIO_ID) {
                table = path.get(0) + "_audio";
                key = match == AUDIO_ID ? "_id" : null;
            } else if (match == PLAYLISTS || match == PLAYLIST_ID) {
                table = "playlists";
                key = match == PLAYLIST_ID ? "_id" : null;
            } else if (match == MEMBERS) {
                table = "members_view";
                key = "playlist_id";
            } else {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
            this.selection = selection;
            this.args = args;
            if (key != null) {
                this.selection = key + " = ?" + (selection == null ? "" : " AND (" + selection + ")");
                this.args = new String[1 + (args == null ? 0 : args.length)];
                this.args[0] = path.get(3);
                if (args != null)
                    System.arraycopy(args, 0, this.args, 1, args.length);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            throw new SecurityException("Permission denial: reading the media store needs READ_EXTERNAL_STORAGE");
        Where where = new Where(uri, selection, selectionArgs);
        return helper.getReadableDatabase().query(where.table, projection, where.selection, where.args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Unlike Android's media store, which answers a whole audio collection with the directory
        // type vnd.android.cursor.dir/audio, this returns the mime_type of the first row the query
        // yields.
        try (Cursor cursor = query(uri, new String[]{Media.MIME_TYPE}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Where where = new Where(uri, null, null);
        String table = where.table;
        if (where.match == MEMBERS) {
            table = "members";
            values.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
        }
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Where where = new Where(uri, selection, selectionArgs);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (where.match == PLAYLIST_ID)
            db.delete("members", "playlist_id = ?", new String[]{where.args[0]});
        return db.delete(where.table, where.selection, where.args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Where where = new Where(uri, selection, selectionArgs);
        return helper.getWritableDatabase().update(where.table, values, where.selection, where.args);
    }
}
