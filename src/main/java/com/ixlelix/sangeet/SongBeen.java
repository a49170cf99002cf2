/*
 * Holds what one album or artist card shows: its album name, its artist and its album id.
 */
package com.ixlelix.sangeet;

/**
 * One album or artist card: the album name, the artist and the album id that finds its art.
 */
public class SongBeen {
    String album;
    String artist;
    /**
     * The album id of the first song that made the card.
     */
    long id;

    public SongBeen(String album, String artist, long id) {
        this.album = album;
        this.artist = artist;
        this.id = id;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public long getId() {
        return id;
    }
}
