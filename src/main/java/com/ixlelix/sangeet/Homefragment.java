/*
 * Main activity. onCreate styles the status bar, requests audio focus, registers a shake detector
 * on the accelerometer, and on first launch adds Main_screen into R.id.homefrag. Static fields for
 * the drawer and the context let other classes open or close the drawer without a reference to the
 * activity. Audio focus changes pause and resume playback by clicking Song_playing.playpause, with
 * state recording a pause caused by focus loss. onDestroy undoes the setup: it unregisters the
 * sensor, abandons focus, stops the player and cancels notification 1080.
 */
package com.ixlelix.sangeet;

import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class Homefragment extends FragmentActivity implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Tracks whether openDrawer or closeDrawer ran last; it does not follow the drawer when the
     * user opens or closes it by swiping.
     */
    static Boolean buttonState;
    static DrawerLayout mDrawerLayout;
    /**
     * state is 1 only while playback is paused because audio focus was lost.
     */
    static int count = 0, state = 0;
    protected static Context context;
    Fragment fragm;
    AudioManager mAudioManager;
    SensorManager mSensorManager;
    ShakeDetect mShakeDetector;

    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();


// Opaque status bar drawn by the window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        // Comes after requestWindowFeature, which Android requires to be called before content is
        // set.
        setContentView(R.layout.activity_homefragment);
        context = this;
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mShakeDetector = new ShakeDetect();
        mShakeDetector.setOnShakeListener(new ShakeDetect.OnShakeListener() {

            @Override
            public void onShake(int direction) {
                // Skip to the next song on a shake to the left
                if (direction == 2 && Navigation_drawer.shakeStatus && MusicPlayer.ifPlayedOnce)
                    Song_playing.forward.performClick();
            }
        });
        // The detector is unregistered only in onDestroy, and onStop does nothing, so it keeps
        // listening while the activity is stopped.
        mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
        buttonState = false;
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // A recreated activity gets its main screen back from the fragment manager.
        if (savedInstanceState == null) {
            Main_screen frag = new Main_screen();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.homefrag, frag, "Main_screen");
            transaction.commit();
        }

    }

    /**
     * Uses the static drawer set in onCreate, so it throws if called before any activity instance
     * has been created.
     */
    public static void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
        buttonState = true;
    }

    public static void closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        buttonState = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSensorManager.unregisterListener(mShakeDetector);
        mAudioManager.abandonAudioFocus(this);
        // stop runs only while playing, since MediaPlayer.stop in the idle state throws
        // IllegalStateException.
        if (MusicPlayer.mPlayer.isPlaying())
            MusicPlayer.mPlayer.stop();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        notificationManager.cancel(1080);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        // Loss codes are negative and gain codes positive. A transient loss (-2) while playing
        // clicks pause, sets state 1 and turns shake-skip off. The following gain (1) sees state
        // 1, clicks again, turns shake-skip back on and resets state to 0. A gain with state 0
        // does nothing.
        if (focusChange <= 0) {
            if (MusicPlayer.mPlayer.isPlaying()) {
                Song_playing.playpause.performClick();
                state = 1;
                Navigation_drawer.shakeStatus = false;
            }
        } else {
            if (state == 1) {
                Song_playing.playpause.performClick();
                Navigation_drawer.shakeStatus = true;
                state = 0;
            }
        }
    }
}
