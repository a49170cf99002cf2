/*
 * Handles broadcast intents whose actions match the strings below. Play/pause, next and previous
 * are forwarded as clicks on Song_playing's static buttons, while quit stops playback and cancels
 * notification 1080. MusicPlayer.mPlayer and those buttons must already exist when a broadcast
 * arrives.
 */
package com.ixlelix.sangeet;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class NotifReceiver extends BroadcastReceiver{
    Context context;
    /**
     * onReceive compares intent actions with these strings using equals, so a sender must use
     * these exact values.
     */
    protected String Play_Pause="com.ixlelix.sangeet.Song_playing.playpause";
    protected String Next_Song="com.ixlelix.sangeet.Song_playing.nextsong";
    protected String Prev_Song="com.ixlelix.sangeet.Song_playing.prevsong";
    protected String Quit="com.ixlelix.sangeet.Song_playing.quit";
    protected String fifteen_min="com.ixlelix.sangeet.fifteen_min";
    TelephonyManager telManager;
    protected String messageString=null;
    int quit=0;

    public void NotifReceiver(){}

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        // Play/pause changes mPlayer directly and then also clicks Song_playing.playpause, so that
        // button's own handler runs as well.
        if(intent.getAction().equals(Play_Pause))
        {
            if(MusicPlayer.mPlayer.isPlaying())
            {
                MusicPlayer.mPlayer.pause();
                Song_playing.playpause.performClick();
            }
            else {
                MusicPlayer.mPlayer.start();
                Song_playing.playpause.performClick();
            }
        }
        else if(intent.getAction().equals(Next_Song))
        {
            Song_playing.forward.performClick();
        }
        else if(intent.getAction().equals(Prev_Song))
        {
            Song_playing.rewind.performClick();
        }
        else if(intent.getAction().equals(Quit))
        {
            if(MusicPlayer.mPlayer.isPlaying())MusicPlayer.mPlayer.stop();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.
                    NOTIFICATION_SERVICE);
            // Cancels notification id 1080, so the notification must have been posted with that
            // same id.
            notificationManager.cancel(1080);
            quit=1;
        }
    }
    /**
     * Pauses mPlayer when the call state changes to ringing; any exception thrown by pause is
     * caught and ignored.
     */
    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    try {
                        MusicPlayer.mPlayer.pause();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
}
