/*
 * Builds the Artists page from Album_songs, grouping cards by artist (view 2) and opening
 * Artist_songlist on a tap.
 */
package com.ixlelix.sangeet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Artists page: one card per artist of the songs Music_list loaded; a tap opens Artist_songlist.
 */
public class Artist_frag extends Album_songs {
    /**
     * These hide Album_songs' fields of the same name, so Artist_frag.pos and Album_songs.pos hold
     * separate values.
     */
    static int pos;
    static ArrayList<SongBeen> albumList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        albumList = cards(2);
        return show(inflater, container, albumList, 2);
    }

    @Override
    protected Fragment open(int position) {
        pos = position;
        return new Artist_songlist();
    }
}
