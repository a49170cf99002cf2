/*
 * Drives the now-playing screen. On view creation it reads a song index and a start flag from the
 * arguments, can start that song through the shared MusicPlayer, fills in title, album and album
 * art, and wires up play/pause, next, previous, seek and an options menu. Nearly all state is
 * static: the current index, the player, the views, the context and the handler, so static
 * methods, the notification builders among them, can use it without a fragment instance. Each new
 * view overwrites the view and context fields. A handler task refreshes the two timers and the
 * seek bar once a second until the view is destroyed. buildNotif and buildNotifPlay post the same
 * ongoing notification, which differs only in its play/pause icon.
 */
package com.ixlelix.sangeet;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.google.gson.Gson;

import java.util.ArrayList;

public class Song_playing extends Fragment {
    protected static int key;
    /**
     * Play_Pause, Next_Song, Prev_Song and Quit become the actions of the notification buttons'
     * broadcasts below, so a receiver has to match these exact strings.
     */
    protected static String Play_Pause="com.ixlelix.sangeet.Song_playing.playpause";
    protected static String Next_Song="com.ixlelix.sangeet.Song_playing.nextsong";
    protected static String Prev_Song="com.ixlelix.sangeet.Song_playing.prevsong";
    protected static String Quit="com.ixlelix.sangeet.Song_playing.quit";
    protected static String fifteen_min="com.ixlelix.sangeet.fifteen_min";
    protected static NotificationCompat.Builder mNotificationBuilder;
    String text;
    protected static String messageString=null;
    /**
     * These views sit in static fields so the static timer task, button handlers and helpers can
     * reach them; each onCreateView replaces them with the new view's widgets.
     */
    static TextView songname,songnalbum,totalTimer,currentTimer;
    static ArrayList<String> playlistString=null;
    static Uri uriSong;
    static Handler mHandler;
    static MusicPlayer musicPlayer=new MusicPlayer();
    /**
     * pos indexes VivzAdapter.data for the current song and is shared by every handler here; state
     * is the start flag from the arguments, where 1 means start playing pos at once.
     */
    static int pos=0,state;
    /**
     * Mode string handed to the play/pause listener: "pause" when this screen has just started a
     * song, "resume" when Bottom_frag reports state 1.
     */
    static String  buttonMode="resume";
    /**
     * Mode string that playSong passes to MusicPlayer; next and previous set it back to "play"
     * before they start a track.
     */
    static String status="play";
    static ArrayList<Information>SongList;
    static SeekBar seekBar;
    static ImageView playpause,forward,rewind,back,option,img;
    static ArrayAdapter adapter;
    static Context context;
    static int songlength;
    private static ArrayList<Playlist> playlist;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_song_playing, container, false);
        mHandler=new Handler();
        context=getContext();
        Gson gson=new Gson();
        // The fragment must be created with an arguments bundle; a missing "pos" or "state" key
        // reads as 0, which means index 0 and no autostart.
        Bundle arguments=getArguments();
        pos=arguments.getInt("pos");
        state=arguments.getInt("state");

        // The cast does not copy, so SongList is the same list object as VivzAdapter.data; the
        // notification builders read it through SongList, the other methods read it directly.
        SongList= (ArrayList<Information>) VivzAdapter.data;
        if(state==1) {
            playSong(pos);
            buttonMode="pause";
        }
        // The first timer run comes a second later, so the timer and seek bar views assigned below
        // are set by then.
        updateProgressBar();
        songname= v.findViewById(R.id.songname);
        songnalbum= v.findViewById(R.id.sonalbum);
        setTittle(pos);
        setAlbum(pos);
        seekBar=v.findViewById(R.id.seekbar);
        playpause=v.findViewById(R.id.playpause);
        rewind=v.findViewById(R.id.rewind);
        forward=v.findViewById(R.id.forward);
        currentTimer=v.findViewById(R.id.currenttimer);
        totalTimer=v.findViewById(R.id.totaltimer);
        back=v.findViewById(R.id.back);
        option=v.findViewById(R.id.options);
        img=v.findViewById(R.id.img3);
        setImageCenter(pos);


        // The seek bar uses the player's own units: its max is the track duration, and the timer
        // task sets its progress to the current position.
        songlength=musicPlayer.mPlayer.getDuration();
        seekBar.setMax(songlength);

        // Bottom_frag.state 1 shows the play icon with mode "resume"; the next check overrides
        // both when this fragment has just started a song.
        if(Bottom_frag.state==1) {
            playpause.setImageResource(R.drawable.play);
            buttonMode="resume";
        }
        else
            buttonMode="pause";

        if(state==1) {
            playpause.setImageResource(R.drawable.pause);
            buttonMode="pause";
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; the timer's own setProgress calls arrive with
                // fromUser false and must not move the player.
                if(fromUser) {
                    musicPlayer.mPlayer.seekTo(progress);
                    musicPlayer.position=progress;
                }
            }
        });


        // buttonMode is captured by the listener at this point. Later changes to buttonMode do not
        // affect it.
        buttonClick(buttonMode);
        getForward();
        getRewind();


        // Back pops this fragment off the back stack and returns to the screen beneath it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
            }
        });
        // Consuming every touch on the root keeps taps on empty parts of this screen from reaching
        // views behind it.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 android.widget.PopupMenu popup = new android.widget.PopupMenu(context, option);
                    //Inflating the Popup using xml file
                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                    popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Items are matched by their displayed title, so these strings must
                            // equal the titles in the popup_menu resource.
                            if(item.getTitle().equals("Share")){
                                // pos is read at click time, so this shares the song shown now,
                                // even after next or previous.
                                shareFile(pos);

                            }
                            else if(item.getTitle().equals("Set as ringtone"))
                            {
                                Setringtone();
                            }
                            else if(item.getTitle().equals("Add to playlist"))
                            {
                                Playlists.PlaylistDialog(getContext());
                            }
                            return true;
                        }
                    });

                    popup.show();

            }
        });
        songname.setSelected(true);
        Intent intent=new Intent(getActivity(),ClosingService.class);
        getActivity().startService(intent);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer task updates this view; the next view starts it again.
        mHandler.removeCallbacks(mUpdateTimeTask.get());
    }

    /**
     * Schedules the shared timer task one second from now; the task re-posts itself every second
     * after that, and removeCallbacks in onDestroyView clears every pending post of it.
     */
    public static void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask.get(), 1000);
    }

    /**
     * Because of the ThreadLocal, each thread gets its own Runnable; updateProgressBar and
     * onDestroyView must run on the same thread for removeCallbacks to find the posted one.
     */
    private static final ThreadLocal<Runnable> mUpdateTimeTask = new ThreadLocal<Runnable>() {
        @Override
        protected Runnable initialValue() {
            return new Runnable() {
                public void run() {


                    // Duration and position are read again on each tick, so a track change from
                    // next or previous shows within a second without restarting the task.
                    int totalDuration = musicPlayer.mPlayer.getDuration();
                    int currentDuration =musicPlayer.mPlayer.getCurrentPosition();

                    // Displaying Total Duration time
                    totalTimer.setText(""+convertDuration(totalDuration));
                    // Displaying time completed playing
                    currentTimer.setText(""+convertDuration(currentDuration));

                    // Updating progress bar
                    seekBar.setProgress(currentDuration);
                    mHandler.postDelayed(this, 1000);
                }

            };
        }
    };
    /**
     * Album art is looked up by album id under the media store albumart URI; Glide shows
     * errorimage when the load fails.
     */
    public static void setImageCenter(int position){
        Uri pathuri = Uri.parse("content://media/external/audio/albumart");
        Uri uriImage = ContentUris.withAppendedId(pathuri, VivzAdapter.data.get(position).getThisalbumId());
        Glide.with(context).load(uriImage).error(R.drawable.errorimage).fitCenter().into(img);
    }
    /**
     * pos must be a valid index into VivzAdapter.data. Resetting first drops the previously loaded
     * source, and uriSong is kept so the play/pause button can hand the same track back to
     * MusicPlayer.
     */
    public static void playSong(int pos)
    {
        uriSong = ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, VivzAdapter.data.get(pos).getThisId());
        musicPlayer.mPlayer.reset();
        musicPlayer.playsong(context, uriSong,status);
    }

    /**
     * Replaces the play/pause listener with one that always passes this fixed mode; forward and
     * rewind call it with "pause" so the button matches a song they have just started.
     */
    public static void buttonClick(final String state){
        playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicPlayer.playsong(context,uriSong,state);
            }
        });
    }

    /**
     * Advances pos with wraparound: with 5 songs, pos 4 becomes 5, fails the bound and wraps to 0.
     * Both branches then play and show the new song, update Bottom_frag's title and artist, and
     * reset the seek bar max to the new length.
     */
    public static void getForward(){
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProgressBar();
                status="play";
                musicPlayer.mPlayer.reset();
                buttonClick("pause");
                playpause.setImageResource(R.drawable.pause);
                musicPlayer.mPlayer.reset();
                pos++;
                if(pos>=VivzAdapter.data.size()){
                    pos=0;
                    playSong(pos);
                    setImageCenter(pos);
                    setTittle(pos);
                    setAlbum(pos);
                }
                else{
                    playSong(pos);
                    setImageCenter(pos);
                    setTittle(pos);
                    setAlbum(pos);
                }
                Bottom_frag.setText(VivzAdapter.data.get(pos).getThisTitle(),VivzAdapter.data.get(pos).getThisArtist());
                songlength=musicPlayer.mPlayer.getDuration();
                seekBar.setMax(songlength);
            }
        });
    }
    public static void setTittle(int pos){
        songname.setText(VivzAdapter.data.get(pos).getThisTitle());
    }
    public static void setAlbum(int pos){
        songnalbum.setText(VivzAdapter.data.get(pos).getAlbumName());
    }
    /**
     * Mirror of getForward going backwards: pos 0 steps to -1 and wraps to the last index, 4 for a
     * list of 5.
     */
    public static void getRewind(){
        rewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicPlayer.mPlayer.reset();
                status="play";
                buttonClick("pause");
                playpause.setImageResource(R.drawable.pause);
                updateProgressBar();
                musicPlayer.mPlayer.reset();
                pos--;
                if(pos<0){
                    pos=VivzAdapter.data.size()-1;
                    playSong(pos);
                    setImageCenter(pos);
                    setTittle(pos);
                    setAlbum(pos);
                }
                else{
                    playSong(pos);
                    setImageCenter(pos);
                    setTittle(pos);
                    setAlbum(pos);
                }
                Bottom_frag.setText(VivzAdapter.data.get(pos).getThisTitle(),VivzAdapter.data.get(pos).getThisArtist());
                songlength=musicPlayer.mPlayer.getDuration();
                seekBar.setMax(songlength);

            }
        });

    }
    /**
     * Formats h:m:ss, with hours only when nonzero, minutes unpadded and seconds padded to two
     * digits. For 3,725,000 the hours are 1 and the remainder of 125,000 gives minutes 2 and
     * seconds 5, so "1:2:05"; 65,000 gives "1:05" and 0 gives "0:00".
     */
    public static String convertDuration(int milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (milliseconds / (1000 * 60 * 60));
        int minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    public void shareFile(int pos){
        Uri uri = ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, VivzAdapter.data.get(pos).getThisId());

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share via"));
    }


    /**
     * Needs context and SongList, which onCreateView sets, so a view must have been created first.
     * Shows the pause icon on play/pause. The collapsed layout wires only play/pause, while the
     * expanded one also wires next, previous and quit.
     */
    public static void buildNotif(){
        Intent intent = new Intent(context, Homefragment.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
// build notification
        mNotificationBuilder = new NotificationCompat.Builder(context);

        mNotificationBuilder.setOngoing(true);
        mNotificationBuilder.setSmallIcon(R.drawable.smallicon);
        mNotificationBuilder.setContentIntent(pIntent);
        mNotificationBuilder.setPriority(Notification.PRIORITY_MAX);

        RemoteViews expNotificationView=new RemoteViews(context.getPackageName(),R.layout.notification_custom_layout);
        RemoteViews NotificationView=new RemoteViews(context.getPackageName(),R.layout.notification);

        Intent playPauseTrackIntent = new Intent();
        playPauseTrackIntent.setAction(Play_Pause);
        // Every broadcast uses request code 0, but their actions differ, so each gets its own
        // PendingIntent.
        PendingIntent playPauseTrackPendingIntent = PendingIntent.getBroadcast(context, 0, playPauseTrackIntent, 0);
        expNotificationView.setOnClickPendingIntent(R.id.playpause_expanded, playPauseTrackPendingIntent);
        expNotificationView.setImageViewResource(R.id.playpause_expanded,R.drawable.pause);

        NotificationView.setImageViewResource(R.id.playpause_notif,R.drawable.pause);
        NotificationView.setOnClickPendingIntent(R.id.playpause_notif, playPauseTrackPendingIntent);

        Intent nextTrackIntent = new Intent();
        nextTrackIntent.setAction(Next_Song);
        PendingIntent nextTrackPendingIntent = PendingIntent.getBroadcast(context, 0, nextTrackIntent, 0);
        expNotificationView.setOnClickPendingIntent(R.id.next_expanded, nextTrackPendingIntent);

        Intent prevTrackIntent = new Intent();
        prevTrackIntent.setAction(Prev_Song);
        PendingIntent prevTrackPendingIntent = PendingIntent.getBroadcast(context, 0, prevTrackIntent, 0);
        expNotificationView.setOnClickPendingIntent(R.id.prev_expanded, prevTrackPendingIntent);

        Intent quitTrackIntent = new Intent();
        quitTrackIntent.setAction(Quit);
        PendingIntent quitTrackPendingIntent = PendingIntent.getBroadcast(context, 0, quitTrackIntent, 0);
        expNotificationView.setOnClickPendingIntent(R.id.quit_expanded, quitTrackPendingIntent);

        // The Notification is built before its views are filled in; the views are attached to this
        // built object further down, and that object is what notify posts.
        Notification notification=mNotificationBuilder.build();

        // Each target carries the same id, 1080, as the notify call, so when Glide finishes
        // loading it re-posts this notification with the image in place.
        NotificationTarget notificationTarget = new NotificationTarget(
                                                                    context,
                                                                    expNotificationView,
                                                                    R.id.img_expanded,
                                                                    notification,
                                                                    1080);

        // With the application context, these loads are tied to the app's lifecycle rather than to
        // a screen.
        Glide.with(context.getApplicationContext())
                .load(showimg(pos))
                .asBitmap()
                .error(R.drawable.errorimage)
                .into(notificationTarget);

        NotificationTarget notificationTarget2 = new NotificationTarget(
                                                                context,
                                                                NotificationView,
                                                                R.id.img_notif,
                                                                notification,
                                                                1080);

        Glide.with(context.getApplicationContext())
                .load(showimg(pos))
                .asBitmap()
                .error(R.drawable.errorimage)
                .into(notificationTarget2);

        expNotificationView.setTextViewText(R.id.title_expanded, SongList.get(pos).getThisTitle());
        expNotificationView.setTextViewText(R.id.artist_expanded, SongList.get(pos).getThisArtist());
        expNotificationView.setTextViewText(R.id.album_expanded, SongList.get(pos).getAlbumName());
        expNotificationView.setTextViewText(R.id.album_expanded, SongList.get(pos).getAlbumName());

        NotificationView.setTextViewText(R.id.title_notif, SongList.get(pos).getThisTitle());
        NotificationView.setTextViewText(R.id.artist_notif, SongList.get(pos).getThisArtist());

        mNotificationBuilder.setContent(NotificationView);

        // Setting both fields on the built object gives the collapsed and expanded layouts;
        // setContent on the builder only affects later builds.
        notification.contentView = NotificationView;
        notification.bigContentView=expNotificationView;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // buildNotifPlay posts with the same id, so each call replaces the notification that is
        // showing instead of adding another.
        mNotificationManager.notify(1080, notification);
    }

    /**
     * Builds the same notification as buildNotif, except that play/pause shows the play icon in
     * both layouts.
     */
    public static void buildNotifPlay(){
        Intent intent = new Intent(context, Homefragment.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
// build notification
        mNotificationBuilder = new NotificationCompat.Builder(context);

        mNotificationBuilder.setOngoing(true);
        mNotificationBuilder.setSmallIcon(R.drawable.smallicon);
        mNotificationBuilder.setContentIntent(pIntent);
        mNotificationBuilder.setPriority(Notification.PRIORITY_MAX);


        RemoteViews expNotificationView=new RemoteViews(context.getPackageName(),R.layout.notification_custom_layout);
        RemoteViews NotificationView=new RemoteViews(context.getPackageName(),R.layout.notification);

        Intent playPauseTrackIntent = new Intent();
        playPauseTrackIntent.setAction(Play_Pause);
        PendingIntent playPauseTrackPendingIntent = PendingIntent.getBroadcast(context, 0, playPauseTrackIntent, 0);
        expNotificationView.setOnClickPendingIntent(R.id.playpause_expanded, playPauseTrackPendingIntent);
        expNotificationView.setImageViewResource(R.id.playpause_expanded,R.drawable.play);

        NotificationView.setImageViewResource(R.id.playpause_notif,R.drawable.play);
        NotificationView.setOnClickPendingIntent(R.id.playpause_notif, playPauseTrackPendingIntent);

        Intent nextTrackIntent = new Intent();
        nextTrackIntent.setAction(Next_Song);
        PendingIntent nextTrackPendingIntent = PendingIntent.getBroadcast(context, 0, nextTrackIntent, 0);
        expNotificationView.setOnClickPendingIntent(R.id.next_expanded, nextTrackPendingIntent);

        Intent prevTrackIntent = new Intent();
        prevTrackIntent.setAction(Prev_Song);
        PendingIntent prevTrackPendingIntent = PendingIntent.getBroadcast(context, 0, prevTrackIntent, 0);
        expNotificationView.setOnClickPendingIntent(R.id.prev_expanded, prevTrackPendingIntent);

        Intent quitTrackIntent = new Intent();
        quitTrackIntent.setAction(Quit);
        PendingIntent quitTrackPendingIntent = PendingIntent.getBroadcast(context, 0, quitTrackIntent, 0);
        expNotificationView.setOnClickPendingIntent(R.id.quit_expanded, quitTrackPendingIntent);


        Notification notification=mNotificationBuilder.build();

        NotificationTarget notificationTarget = new NotificationTarget(
                context,
                expNotificationView,
                R.id.img_expanded,
                notification,
                1080);

        Glide.with(context.getApplicationContext())
                .load(showimg(pos))
                .asBitmap()
                .error(R.drawable.errorimage)
                .into(notificationTarget);

        NotificationTarget notificationTarget2 = new NotificationTarget(
                context,
                NotificationView,
                R.id.img_notif,
                notification,
                1080);

        Glide.with(context.getApplicationContext())
                .load(showimg(pos))
                .asBitmap()
                .error(R.drawable.errorimage)
                .into(notificationTarget2);

        expNotificationView.setTextViewText(R.id.title_expanded, SongList.get(pos).getThisTitle());
        expNotificationView.setTextViewText(R.id.artist_expanded, SongList.get(pos).getThisArtist());
        expNotificationView.setTextViewText(R.id.album_expanded, SongList.get(pos).getAlbumName());
        expNotificationView.setTextViewText(R.id.album_expanded, SongList.get(pos).getAlbumName());

        NotificationView.setTextViewText(R.id.title_notif, SongList.get(pos).getThisTitle());
        NotificationView.setTextViewText(R.id.artist_notif, SongList.get(pos).getThisArtist());

        mNotificationBuilder.setContent(NotificationView);

        notification.contentView = NotificationView;
        notification.bigContentView=expNotificationView;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(1080, notification);
    }
    /**
     * Same albumart URI as setImageCenter, returned for Glide to load into the notification
     * images.
     */
    public static Uri showimg(int pos){
        Uri pathuri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(pathuri, VivzAdapter.data.get(pos).getThisalbumId());
    }
    /**
     * Asks before changing the system default ringtone; pos is read when OK is pressed, so the
     * song current at that moment is used.
     */
    public void Setringtone(){
        AlertDialog.Builder b =new AlertDialog.Builder(getActivity())
                .setTitle("Do you want to set it as ringtone")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The song's own row is marked as a ringtone and becomes the default one.
                        Uri uri = ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,VivzAdapter.data.get(pos).getThisId());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        context.getContentResolver().update(uri, values, null, null);
                        RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, uri);
                    }
                })

        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        b.show();
    }
}
