/*
 * Stops the shared MusicPlayer.mPlayer, cancels the notification posted under id 1080 and stops
 * itself when the app's task is removed.
 */
package com.ixlelix.sangeet;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with the player; when the app's task is removed it stops the shared player and removes
 * the notification, as Homefragment.onDestroy does.
 */
public class ClosingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // stop runs only while playing, so a paused player is left as it is.
        if (MusicPlayer.mPlayer.isPlaying())
            MusicPlayer.mPlayer.stop();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1080);
        stopSelf();
    }
}
