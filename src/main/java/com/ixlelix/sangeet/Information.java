/*
 * Holds one song's metadata: title, artist, ids, album name, data string, date and content URI. It
 * is filled through setters and read by the song lists. Album matching uses getAlbumName, artist
 * matching uses getThisArtist, and the rows read title and artist for the bottom bar.
 */
package com.ixlelix.sangeet;

import android.net.Uri;

public class Information {

    Uri uri;
    String thisTitle;
    String thisArtist;
    String thisData;
    /**
     * Two separate ids: the song's own id and the id of its album.
     */
    long thisId,thisalbumId;
    /**
     * The album song list matches on getAlbumName.
     */
    String AlbumName;
    String duration;
    String Date;

    public String getThisTitle() {
        return thisTitle;
    }

    public void setThisTitle(String thisTitle) {
        this.thisTitle = thisTitle;
    }

    public String getThisArtist() {
        return thisArtist;
    }

    public void setThisArtist(String thisArtist) {
        this.thisArtist = thisArtist;
    }

    public long getThisalbumId() {
        return thisalbumId;
    }

    public void setThisalbumId(long thisalbumId) {
        this.thisalbumId = thisalbumId;
    }

    public String getThisData() {
        return thisData;
    }

    public void setThisData(String thisData) {
        this.thisData = thisData;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public long getThisId() {
        return thisId;
    }

    public void setThisId(long thisId) {
        this.thisId = thisId;
    }

    /**
     * getPath and setPath read and write the uri field; there is no field named path.
     */
    public Uri getPath() {
        return uri;
    }

    public void setPath(Uri path) {
        this.uri = path;
    }
}
