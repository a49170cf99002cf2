/*
 * Pauses music during phone calls. Each broadcast registers a phone-state listener. When a call
 * rings or is answered, the shared MediaPlayer is paused and pausedForCall records whether it had
 * been playing. When the phone goes back to idle, playback resumes only in that case, and any
 * exception from these player calls is swallowed.
 */
package com.ixlelix.sangeet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {
    TelephonyManager telManager;
    Context context;
    /**
     * Set when a call paused the playing song; static, as each broadcast makes a new receiver.
     */
    static boolean pausedForCall;

    public void onReceive(Context context, Intent intent) {
        this.context=context;
        telManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is a field of this receiver instance, so each broadcast registers a new
        // listener.
        telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);


    }



    private final PhoneStateListener phoneListener = new PhoneStateListener()
    {
        /*Callback when call state changed*/
        @Override
        public void onCallStateChanged(int state, String incomingNumber)
        {

                try {
            switch (state)
            {
                // Idle resumes playback only if a call paused it.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (pausedForCall)
                        MusicPlayer.mPlayer.start();
                    pausedForCall = false;
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    // With |= the flag stays true from ringing to off-hook. At off-hook the player
                    // is already paused and isPlaying is false, so a plain assignment would clear
                    // the flag, and idle would then not resume.
                    pausedForCall |= MusicPlayer.mPlayer.isPlaying();
                    MusicPlayer.mPlayer.pause();
                    break;

                default:
                    // Any other state is passed to the base implementation and leaves the player
                    // untouched.
                    super.onCallStateChanged(state, incomingNumber);
                    break;
            }
                }
                catch (Exception e)
                {
                }
        }
    };

}
