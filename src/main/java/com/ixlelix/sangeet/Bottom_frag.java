/*
 * Bottom bar that shows the current title and artist next to a play/pause button. Its views and
 * its pos and state fields are static, so the song lists and MusicPlayer update it directly
 * through setText and playPause. These calls work only after onCreateView has stored the views.
 * Tapping the bar adds a Song_playing fragment at Song_playing.pos with state 0, and the button
 * toggles the shared MusicPlayer.mPlayer.
 */
package com.ixlelix.sangeet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 */
public class Bottom_frag extends Fragment {
    protected static  ImageView playPause;
    /**
     * state is set to 1 after this button pauses and to 0 after it resumes; MusicPlayer sets the
     * same values.
     */
    protected  static int pos,state=0;
  protected LinearLayout click;
   protected static TextView tv1,tv2;
    public Bottom_frag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bottom_frag, container, false);
        tv1=v.findViewById(R.id.title);
        click=v.findViewById(R.id.click);
        tv2=v.findViewById(R.id.albumId);
        // Clickability is decided only here, from the title text the view has when inflated.
        // setText does not change it.
        if(tv1.getText().length()==0)
            click.setClickable(false);
        else
            click.setClickable(true);
        playPause=v.findViewById(R.id.playpause);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens at the position Song_playing last stored, not at this bar's own pos.
                pos=Song_playing.pos;
                    Song_playing song_playing = new Song_playing();
                    Bundle b = new Bundle();
                    b.putInt("pos", pos);
                    b.putInt("state", 0);
                    song_playing.setArguments(b);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.homefrag, song_playing, "Song_playing");
                    transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the player's live state rather than on state, so the button still
                // works after another class has paused or started the player.
                if (MusicPlayer.mPlayer.isPlaying()) {
                    playPause.setImageResource(R.drawable.play);
                    state=1;
                    MusicPlayer.mPlayer.pause();
                }
                else {
                    playPause.setImageResource(R.drawable.pause);
                    state=0;
                    MusicPlayer.mPlayer.start();
                }
            }
        });
        tv1.setSelected(true);
        tv2.setSelected(true);
         return v;
    }
    /**
     * Static, so it writes into the views from the latest onCreateView; it throws if no bar has
     * been created yet.
     */
    public  static void setText(String title,String artist){
        tv1.setText(title);
        tv2.setText(artist);
    }
}
