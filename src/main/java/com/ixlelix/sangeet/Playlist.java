/*
 * Holds one playlist's MediaStore id and its name.
 */
package com.ixlelix.sangeet;

/**
 * One MediaStore playlist: its id and its name.
 */
public class Playlist {
    long id;
    String name;

    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The id that playlistSongs uses to query the playlist's members.
     */
    public long getPID() {
        return id;
    }
}
