/*
 * Shows a ViewPager whose adapter makes the Songs, Albums and Artists pages on demand, with titles
 * taken from titles.
 */
package com.ixlelix.sangeet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of songs, albums and artists.
 */
public class Middle_fragment extends Fragment {
    /**
     * Gives both the page titles and the page count; a fourth title would give a fourth page that
     * getItem fills with Artist_frag.
     */
    static final String[] titles = {"Songs", "Albums", "Artists"};
    public Middle_fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_middle, container, false);
        // The activity's fragment manager, so the pages find R.id.homefrag through their own
        // getFragmentManager().
        pager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is songs, 1 is albums, and any other position is artists.
                if (position == 0)
                    return new Music_list();
                else if (position == 1)
                    return new Album_songs();
                return new Artist_frag();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        return pager;
    }
}
