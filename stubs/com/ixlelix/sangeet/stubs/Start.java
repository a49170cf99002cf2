/*
 * Runs the app from its launcher under Robolectric. home() loads the songs and grants reading
 * before the launcher starts, then moves the main looper on 600 ms so the launcher's delayed start
 * fires, and builds the activity it asked for.
 */
package com.ixlelix.sangeet.stubs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlelix.sangeet.Music_list;
import com.ixlelix.sangeet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, with Robolectric as the device: mvn test -Dtest=Start -Dsongs=stubs/songs.csv
 * It puts the songs in the media store stand-in, grants the storage permission, starts the
 * manifest's launcher, lets its timer fire, starts the activity that it asked for, prints the
 * titles that the songs page shows and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Starts the app with the songs of a file, as a device does, and gives the activity that
     * the launcher opened.
     */
    public static ActivityController<? extends Activity> home(String songsFile) throws Exception {
        MediaStoreProvider.load(songsFile);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(activity(launch), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        ActivityController<? extends Activity> home = Robolectric.buildActivity(activity(next), next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    @Test
    public void start() throws Exception {
        FragmentActivity home = (FragmentActivity) home(System.getProperty("songs", "stubs/songs.csv")).get();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof Music_list) {
                RecyclerView songs = (RecyclerView) page.getView();
                for (int i = 0; i < songs.getChildCount(); i++)
                    System.out.println(((TextView) songs.getChildAt(i).findViewById(R.id.title)).getText());
            }
        }
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
