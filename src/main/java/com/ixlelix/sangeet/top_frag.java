/*
 * Builds the top bar: the menu button toggles the drawer through Homefragment's static state, and
 * the sort button opens a popup menu from R.menu.sort_menu whose chosen item title goes to
 * Music_list.Sortby.
 */
package com.ixlelix.sangeet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

/**
 * Top bar: the menu button opens or closes the drawer, the sort button sorts the songs.
 */
public class top_frag extends Fragment {
    protected ImageView menu, sort;
    public top_frag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_top_frag, container, false);
        menu = v.findViewById(R.id.menu);
        sort = v.findViewById(R.id.sort);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buttonState tells whether the drawer is open, so one button both opens and
                // closes it.
                if (Homefragment.buttonState)
                    Homefragment.closeDrawer();
                else
                    Homefragment.openDrawer();
            }
        });
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored on the sort button, so the menu appears next to it; a new menu is made
                // on every tap.
                PopupMenu popup = new PopupMenu(getContext(), sort);
                popup.getMenuInflater().inflate(R.menu.sort_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Sortby matches the item titles.
                        Music_list.Sortby(item.getTitle().toString());
                        // true marks the click as handled, so no other handler sees it.
                        return true;
                    }
                });
                popup.show();
            }
        });
        return v;
    }
}
