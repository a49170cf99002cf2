/*
 * Checks the pieces that act on the shared player outside the screens: the notification's content
 * and the broadcasts its buttons send, shake control, audio focus, phone calls, and the clean-up
 * when the task or the activity goes away. Each test starts a fresh app and taps a song row first,
 * so a player and the notification posted under id 1080 exist. The rows are alpha (id 2), Bravo
 * (id 1), Charlie (id 3) and Delta (id 4).
 */
package com.ixlelix.sangeet;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    NotificationManager notifications;

    @Before
    public void start() throws Exception {
        App.start();
        notifications = (NotificationManager) App.home.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<String> notified() {
        // The notification's RemoteViews are inflated the way the status bar would show them, so
        // the title and artist views can be read.
        View shown = shadowOf(notifications).getNotification(1080).contentView.apply(App.home, null);
        return Arrays.asList(((TextView) shown.findViewById(R.id.title_notif)).getText().toString(),
                ((TextView) shown.findViewById(R.id.artist_notif)).getText().toString());
    }

    private static void send(String action) {
        // Idling lets the registered receiver handle the broadcast before the test reads the
        // result.
        App.home.sendBroadcast(new Intent(action));
        App.idle(0);
    }

    @Test
    public void theNotificationShowsTheSongAndItsButtonsReachNotifReceiver() {
        // Row 1 is Bravo.
        App.tap(Music_list.class, 1);
        assertEquals(Arrays.asList("Bravo", "Ann"), notified());
        send(Song_playing.Play_Pause);
        assertFalse(MusicPlayer.mPlayer.isPlaying());
        send(Song_playing.Play_Pause);
        assertTrue(MusicPlayer.mPlayer.isPlaying());
        // Next goes from Bravo to Charlie, song id 3, and the notification follows.
        send(Song_playing.Next_Song);
        assertEquals(Arrays.asList("Charlie", "Ann"), notified());
        assertEquals(App.song(3), App.playing());
        send(Song_playing.Prev_Song);
        assertEquals(Arrays.asList("Bravo", "Ann"), notified());
        // Quit stops the player and removes the notification.
        send(Song_playing.Quit);
        assertFalse(MusicPlayer.mPlayer.isPlaying());
        assertNull(shadowOf(notifications).getNotification(1080));
    }

    @Test
    public void aLeftShakeSkipsFocusLossAndCallsPauseUntilTheyEnd() {
        // Row 0 is alpha.
        App.tap(Music_list.class, 0);
        SensorManager sensors = (SensorManager) App.home.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // A push with positive x leaves the song as it is, as the next assert shows.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 0, 0}).build());
        App.idle(0);
        assertEquals("alpha", Song_playing.songname.getText().toString());
        // A push with negative x moves to the next song, Bravo (id 1).
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-20, 0, 0}).build());
        App.idle(0);
        assertEquals("Bravo", Song_playing.songname.getText().toString());
        assertEquals(App.song(1), App.playing());
        // The next events of the same push are the same shake; a push after it is another one.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-20, 0, 0}).build());
        App.idle(500);
        assertEquals("Bravo", Song_playing.songname.getText().toString());
        // After the 500 ms wait another push counts as a new shake and moves on to Charlie.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-20, 0, 0}).build());
        App.idle(0);
        assertEquals("Charlie", Song_playing.songname.getText().toString());

        AudioManager audio = (AudioManager) App.home.getSystemService(Context.AUDIO_SERVICE);
        // The listener the app gave when it last asked for audio focus.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A short loss of focus pauses and regaining it resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(MusicPlayer.mPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(MusicPlayer.mPlayer.isPlaying());

        // The phone-state broadcast goes out before the call state changes below.
        App.home.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        App.idle(0);
        TelephonyManager phone = (TelephonyManager) App.home.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MusicPlayer.mPlayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MusicPlayer.mPlayer.isPlaying());
        // A song that the user paused stays paused when a call ends.
        App.click(Bottom_frag.playPause);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(MusicPlayer.mPlayer.isPlaying());
    }

    @Test
    public void closingTheTaskOrTheActivityStopsPlaybackAndRemovesTheNotification() {
        App.tap(Music_list.class, 0);
        // Playing a song starts ClosingService, so the task-removed case can be run on that same
        // intent.
        Intent started = shadowOf(App.home).getNextStartedService();
        assertEquals(ClosingService.class.getName(), started.getComponent().getClassName());
        ServiceController<ClosingService> closing = Robolectric.buildService(ClosingService.class, started).create().startCommand(0, 1);
        // The system calls this when the user removes the task from recents.
        closing.get().onTaskRemoved(started);
        assertFalse(MusicPlayer.mPlayer.isPlaying());
        assertNull(shadowOf(notifications).getNotification(1080));
        assertTrue(shadowOf(closing.get()).isStoppedBySelf());

        App.tap(Music_list.class, 1);
        assertTrue(MusicPlayer.mPlayer.isPlaying());
        // Destroying the activity stops the player, removes the notification and unregisters every
        // sensor listener, as the asserts below check.
        App.controller.destroy();
        assertFalse(MusicPlayer.mPlayer.isPlaying());
        assertNull(shadowOf(notifications).getNotification(1080));
        SensorManager sensors = (SensorManager) App.home.getSystemService(Context.SENSOR_SERVICE);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
