/*
 * Robolectric tests of the music app's home screen, its three pages, the player and the
 * now-playing bar, each started from App.start() and driven through App's click, tap, choose and
 * idle helpers. The expected lists come from four songs, alpha, Bravo, Charlie and Delta. The
 * asserts pair alpha with App.song(2) and with row 2 of the audio table, Bravo with song 1,
 * Charlie with song 3 and Delta with song 4. Several tests read static views of Song_playing and
 * Bottom_frag, so each one shows the screen state left by the steps before it.
 */
package com.ixlelix.sangeet;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    /**
     * Runs before every test, so each test begins on a newly built home screen that App.home
     * points at.
     */
    @Before
    public void start() throws Exception {
        App.start();
    }

    @Test
    public void homeShowsTheBarsAndTheSongsByTitleAndOpensTheDrawer() {
        assertTrue(App.home.findViewById(R.id.menu).isShown());
        assertTrue(App.home.findViewById(R.id.pager).isShown());
        assertTrue(App.home.findViewById(R.id.click).isShown());
        // The title order ignores case: a plain code-point sort would put lowercase alpha (97)
        // after Delta (68).
        assertEquals(Arrays.asList("alpha", "Bravo", "Charlie", "Delta"), App.titles(Music_list.class));
        DrawerLayout drawer = (DrawerLayout) App.home.findViewById(R.id.drawer_layout);
        App.click(App.home.findViewById(R.id.menu));
        // The drawer is checked only after App.settle(), because the menu click starts its
        // animation rather than opening it at once.
        App.settle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        App.click(App.home.findViewById(R.id.menu));
        App.settle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // Recreated, as on a rotation, it keeps one main screen.
        App.controller.recreate();
        // Counts Main_screen fragments after recreation; two would mean the activity added a fresh
        // screen on top of the one the fragment manager restored.
        int screens = 0;
        for (Fragment fragment : ((FragmentActivity) App.controller.get()).getSupportFragmentManager().getFragments())
            screens += fragment instanceof Main_screen ? 1 : 0;
        assertEquals(1, screens);
        // Opened without the storage permission, it asks for it and lists no songs.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A new Homefragment is built after the denial, so its startup runs without the
        // permission.
        Activity bare = Robolectric.buildActivity(Homefragment.class).setup().get();
        App.idle(0);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(bare).getLastRequestedPermission().requestedPermissions[0]);
        // No songs are listed while the permission request is still unanswered.
        assertTrue(Music_list.returnSong().isEmpty());
    }

    @Test
    public void aTapPlaysThatSongAndOpensThePlayer() {
        // Index 1 of the title order is Bravo, whose artist is Ann, and both the player and the
        // bottom bar show it.
        App.tap(Music_list.class, 1);
        assertEquals(App.song(1), App.playing());
        assertTrue(MusicPlayer.mPlayer.isPlaying());
        assertTrue(Song_playing.songname.isShown());
        assertEquals("Bravo", Song_playing.songname.getText().toString());
        assertEquals("Bravo", Bottom_frag.tv1.getText().toString());
        assertEquals("Ann", Bottom_frag.tv2.getText().toString());
    }

    /**
     * Opens the top bar's sort popup and picks the item titled by; callers then read the songs
     * page's new order.
     */
    private static void sort(String by) {
        App.click(App.home.findViewById(R.id.sort));
        App.choose(ShadowPopupMenu.getLatestPopupMenu(), by);
    }

    @Test
    public void sortsByDateAlbumAndNameFromTheTopBar() {
        sort("Date");
        // Against the title order, sorting by date swaps only Bravo and Charlie, and only their
        // date_added values can decide that.
        assertEquals(Arrays.asList("alpha", "Charlie", "Bravo", "Delta"), App.titles(Music_list.class));
        sort("Album name");
        // Charlie, then alpha and Delta, then Bravo fits the album names Alpha, Mu and Zeta in
        // ascending order; Mu holds alpha and Delta, as the album test shows.
        assertEquals(Arrays.asList("Charlie", "alpha", "Delta", "Bravo"), App.titles(Music_list.class));
        sort("Name");
        assertEquals(Arrays.asList("alpha", "Bravo", "Charlie", "Delta"), App.titles(Music_list.class));
    }

    @Test
    public void anAlbumCardListsThatAlbumsSongsAndATapPlaysOne() {
        ((ViewPager) App.home.findViewById(R.id.pager)).setCurrentItem(1);
        App.settle();
        RecyclerView cards = App.list(Album_songs.class);
        // The cards are not in name order, so card 0 is Mu, not Alpha.
        assertEquals(Arrays.asList("Mu", "Zeta", "Alpha"), App.texts(cards, R.id.txt));
        App.click(cards.getChildAt(0));
        assertEquals(Arrays.asList("alpha", "Delta"), App.titles(Album_songlist.class));
        // Index 1 of Mu's list is Delta, which is song 4.
        App.tap(Album_songlist.class, 1);
        assertEquals(App.song(4), App.playing());
        assertEquals("Delta", Song_playing.songname.getText().toString());
        // Back on the songs page, its sort and its taps use its own list, not the album's.
        App.click(Song_playing.back);
        // Back closes the player and then leaves the album list for the pager.
        App.home.onBackPressed();
        sort("Date");
        assertEquals(Arrays.asList("alpha", "Charlie", "Bravo", "Delta"), App.titles(Music_list.class));
        App.click(cards.getChildAt(1));
        App.home.onBackPressed();
        // Index 3 of the date order is Delta; if taps used Zeta's one-song list, opened just
        // before, index 3 would not exist.
        App.tap(Music_list.class, 3);
        assertEquals(App.song(4), App.playing());
    }

    @Test
    public void anArtistCardListsThatArtistsSongsAndATapPlaysOne() {
        ((ViewPager) App.home.findViewById(R.id.pager)).setCurrentItem(2);
        App.settle();
        RecyclerView cards = App.list(Artist_frag.class);
        assertEquals(Arrays.asList("Ben", "Ann"), App.texts(cards, R.id.txt));
        // Card 1 is Ann; index 1 of her list is Charlie, song 3.
        App.click(cards.getChildAt(1));
        assertEquals(Arrays.asList("Bravo", "Charlie"), App.titles(Artist_songlist.class));
        App.tap(Artist_songlist.class, 1);
        assertEquals(App.song(3), App.playing());
        assertEquals("Charlie", Song_playing.songname.getText().toString());
    }

    @Test
    public void theArtFallsBackNextAndPreviousWrapTheTimersFollowAndCompletionMovesOn() throws Exception {
        App.tap(Music_list.class, 0);
        // The art loads off the main thread, so the loop sleeps between idles, waiting at most 100
        // × 50 ms = 5 s for a drawable.
        for (int wait = 0; wait < 100 && Song_playing.img.getDrawable() == null; wait++) {
            Thread.sleep(50);
            App.idle(0);
        }
        // The media store here holds no album art, so the load fails and the error image is shown.
        assertEquals(R.drawable.errorimage, shadowOf(Song_playing.img.getDrawable()).getCreatedFromResId());
        // Rewind from alpha, first in title order, wraps round to the last song, Delta; forward
        // from Delta wraps back to alpha.
        App.click(Song_playing.rewind);
        assertEquals("Delta", Song_playing.songname.getText().toString());
        assertEquals(App.song(4), App.playing());
        App.click(Song_playing.forward);
        assertEquals("alpha", Song_playing.songname.getText().toString());
        assertEquals(App.song(2), App.playing());
        App.click(Song_playing.rewind);
        // After one more rewind Delta plays for 2000 ms: its 60000 ms length becomes the seek bar
        // maximum, and the timers read 0:02 of 1:00.
        App.idle(2000);
        assertEquals(60000, Song_playing.seekBar.getMax());
        assertEquals(2, Song_playing.seekBar.getProgress() / 1000);
        assertEquals("0:02", Song_playing.currentTimer.getText().toString());
        assertEquals("1:00", Song_playing.totalTimer.getText().toString());
        // Another 60000 ms runs past Delta's end; completion then starts the next song, which
        // wraps to alpha and plays.
        App.idle(60000);
        assertEquals("alpha", Song_playing.songname.getText().toString());
        assertEquals(App.song(2), App.playing());
        assertTrue(MusicPlayer.mPlayer.isPlaying());
    }

    @Test
    public void aSongThatThePlayerCannotOpenShowsAToast() {
        App.tap(Music_list.class, 0);
        // From now on, opening alpha's data source throws IOException.
        ShadowMediaPlayer.addException(App.song(2), new IOException());
        shadowOf(MusicPlayer.mPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Index 0 is alpha, so this open fails and the app answers with this toast.
        Song_playing.playSong(0);
        assertEquals("You might no URI correctly!", ShadowToast.getTextOfLatestToast());
    }

    static void menu(String item) {
        App.click(Song_playing.option);
        App.choose(ShadowPopupMenu.getLatestPopupMenu(), item);
    }

    @Test
    public void thePlayerMenuSharesAndSetsTheRingtone() {
        ContentResolver store = App.home.getContentResolver();
        App.tap(Music_list.class, 0);
        menu("Share");
        Intent chooser = App.started();
        // The share goes out through a chooser, which carries the actual send intent in
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream is alpha's row URI, with id 2.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2), share.getParcelableExtra(Intent.EXTRA_STREAM));

        menu("Set as ringtone");
        // Setting the ringtone needs the dialog's positive button.
        App.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The system setting stores the ringtone as a URI string, parsed here for comparison.
        Uri ringtone = Uri.parse(Settings.System.getString(store, Settings.System.RINGTONE));
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2), ringtone);
        // The app must also set the song's is_ringtone column to 1 in the media store.
        try (Cursor row = store.query(ringtone, new String[]{MediaStore.Audio.Media.IS_RINGTONE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
        }
    }

    @Test
    public void theNowPlayingBarPausesResumesAndReopensThePlayer() {
        // Index 2 of the title order is Charlie.
        App.tap(Music_list.class, 2);
        App.click(Song_playing.back);
        // Back hides the player while the song keeps playing, which the bar's first pause click
        // relies on.
        assertFalse(Song_playing.songname.isShown());
        App.click(Bottom_frag.playPause);
        assertFalse(MusicPlayer.mPlayer.isPlaying());
        App.click(Bottom_frag.playPause);
        assertTrue(MusicPlayer.mPlayer.isPlaying());
        // The bar reopens the player on the song that is still loaded, Charlie.
        App.click(App.home.findViewById(R.id.click));
        assertTrue(Song_playing.songname.isShown());
        assertEquals("Charlie", Song_playing.songname.getText().toString());
    }
}
