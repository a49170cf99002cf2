/*
 * Keeps one static MediaPlayer for the whole app and drives it through playsong's state string.
 * "play" sets the data source, prepares synchronously and starts. "pause" saves the position and
 * pauses. "resume" seeks back to that position and starts. Each path also updates the play/pause
 * icons and the notification through Song_playing and Bottom_frag. When a song ends, onCompletion
 * resets the player and clicks the forward button, leaving the player idle so the next "play" can
 * set a new source.
 */
package com.ixlelix.sangeet;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.io.IOException;

public class MusicPlayer extends Fragment implements MediaPlayer.OnCompletionListener {
    static MediaPlayer mPlayer=new MediaPlayer();
    /**
     * Set true on the first "play" and never cleared here; Homefragment allows shake-skipping only
     * once it is true.
     */
    static boolean ifPlayedOnce=false;
    static int position;
    public MusicPlayer() {


    }


    public static MediaPlayer createObj() {
        return mPlayer;
    }

public void playsong(Context context, Uri uriSong,String state){
    createObj();
// setDataSource works only on an idle player, so "play" relies on a prior reset, such as the one
// in onCompletion. Failures show a toast but do not stop the method, which still goes on to
// prepare and start.
if(state.equals("play")) {
        ifPlayedOnce=true;
    try {
        mPlayer.setDataSource(context,uriSong);
    }
    catch (IllegalArgumentException e) {
        Toast.makeText(context, " not set the URI correctly!", Toast.LENGTH_LONG).show();
    }
    catch (SecurityException e) {
        Toast.makeText(context, "might not set the URI correctly!", Toast.LENGTH_LONG).show();
    }
    catch (IllegalStateException e) {
        Toast.makeText(context, "You might not set the URI correct!", Toast.LENGTH_LONG).show();

    }
    catch (IOException e) {
        e.printStackTrace();
    }

    try {
        // prepare blocks the calling thread until the source is ready.
        mPlayer.prepare();
    }
    catch (IllegalStateException e) {
        Toast.makeText(context, "You might no URI correctly!", Toast.LENGTH_LONG).show();
    }
    catch (IOException e) {
        Toast.makeText(context, "no uri correctly!", Toast.LENGTH_LONG).show();
    }

    Bottom_frag.playPause.setImageResource(R.drawable.pause);
    mPlayer.start();
        Song_playing.buildNotif();
}
  else  if(state.equals("pause"))
{
    // Saved for "resume": pausing at 83000 ms makes resume seek to 83000 and start from there.
    position=mPlayer.getCurrentPosition();
    mPlayer.pause();
    Song_playing.buildNotifPlay();

    Song_playing.buttonClick("resume");
    Bottom_frag.state=1;
    Song_playing.playpause.setImageResource(R.drawable.play);
    Bottom_frag.playPause.setImageResource(R.drawable.play);
 }
  else  if(state.equals("resume")) {
        Bottom_frag.state=0;
        Song_playing.playpause.setImageResource(R.drawable.pause);
        Bottom_frag.playPause.setImageResource(R.drawable.pause);
        mPlayer.seekTo(position);
        mPlayer.start();
        Song_playing.buttonClick("pause");
        Song_playing.buildNotif();
    }

// Reattached on every call, whichever state string was passed.
mPlayer.setOnCompletionListener(this);
}

    @Override
    public void onCompletion(MediaPlayer mp) {
            // reset returns the player to idle, which the next "play" needs before setDataSource.
            mp.reset();
        Song_playing.forward.performClick();

    }




}
