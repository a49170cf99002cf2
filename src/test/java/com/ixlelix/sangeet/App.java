/*
 * Starts the app on Robolectric with the songs of songs.csv and gives tests short ways to run the
 * main looper, tap views and rows, read list rows and menus, and inspect the activities started
 * and the player's data source. start must run first: it sets home and controller, which every
 * other helper reads. With these songs Music_list shows rows 0 to 3 as alpha (id 2), Bravo (id 1),
 * Charlie (id 3) and Delta (id 4), which the tests rely on.
 */
package com.ixlelix.sangeet;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlelix.sangeet.stubs.Start;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does, with the songs of songs.csv (ids 1 Bravo, 2 alpha, 3 Charlie,
 * 4 Delta), and taps and reads its screens.
 */
class App {
    /**
     * Kept so a test can drive the activity's lifecycle, for example destroy.
     */
    static ActivityController<? extends Activity> controller;
    static FragmentActivity home;

    static FragmentActivity start() throws Exception {
        // A new process has a new Glide; the old one may wait on a load that an earlier test's
        // main looper dropped.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Start.home is given the path of the song table that the media store is filled from.
        controller = Start.home("src/test/resources/songs.csv");
        return home = (FragmentActivity) controller.get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the animations that move as the screen is drawn, such as the drawer's, run to their end. */
    static void settle() {
        View screen = home.getWindow().getDecorView();
        // Each round runs the looper for a second and then draws the screen, since these
        // animations advance only as the screen is drawn; two rounds let one that is started
        // during the first round finish too.
        for (int i = 0; i < 2; i++) {
            idle(1000);
            // A bitmap as large as the screen, so the whole window is drawn.
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    static void click(View view) {
        view.performClick();
        idle(0);
    }

    /** The list that the last added fragment of this class shows. */
    static RecyclerView list(Class<? extends Fragment> page) {
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        // Searching from the end finds the most recently added fragment; getClass() == page
        // matches the exact class, so list(Album_songs.class) never returns Artist_frag.
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (fragments.get(i).getClass() == page)
                return (RecyclerView) fragments.get(i).getView().findViewById(R.id.recycle);
        throw new AssertionError("no " + page.getSimpleName());
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows that are laid out as children are read, so a long list gives only its visible
        // rows.
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    static List<String> titles(Class<? extends Fragment> page) {
        return texts(list(page), R.id.title);
    }

    static void tap(Class<? extends Fragment> page, int row) {
        // row is a child index, which equals the list position while the list is not scrolled.
        click(list(page).getChildAt(row));
    }

    static void choose(PopupMenu popup, String title) {
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // The listener is called directly for every item with this title, without the popup
            // being shown; a title that matches nothing does nothing.
            if (item.getTitle().equals(title))
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        }
        idle(0);
    }

    /** The last activity that the app started. */
    static Intent started() {
        // Robolectric removes the intent it returns, so each call gives the next one and null when
        // none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The data source of the song with this id in the media store. */
    static DataSource song(long id) {
        // The same URI as the song with that id in the external Media table, so it compares equal
        // to what the player was given.
        return DataSource.toDataSource(home, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
    }

    static DataSource playing() {
        // What the shared player was last set to play.
        return shadowOf(MusicPlayer.mPlayer).getDataSource();
    }
}
