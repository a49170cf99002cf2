/*
 * Shows the side drawer menu: a four-entry RecyclerView built by getData, an animated GIF header
 * that closes the drawer when tapped, and a click handler that maps row positions to actions.
 * Position 0 swaps the fragment tagged "Main_screen" back into the home container, 1 opens
 * Playlists on top of it, 2 shows the about dialog and 3 asks whether song change on phone shake
 * is on or off. The dialog helpers are static and depend on the static context saved in
 * onCreateView, so they work only after a view has been created.
 */
package com.ixlelix.sangeet;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Navigation_drawer extends Fragment {

    protected RecyclerView recycle;
    protected ImageView img2;
    /**
     * Shake setting, on by default; only the dialog for row 3 writes it, and other classes can
     * read it.
     */
    static Boolean shakeStatus=true;
    /**
     * Saved in onCreateView so that the static ShowPopup and Rateapp have a context for building
     * dialogs and starting activities.
     */
    static Context context;

    public Navigation_drawer() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
         context = getContext();
        recycle = v.findViewById(R.id.recycle);
        img2 = v.findViewById(R.id.img2);
        // Glide plays the raw GIF resource as an animation in the header image.
        Glide.with(this).load(R.raw.image).asGif().into(img2);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Homefragment.closeDrawer();
            }
        });
        // The position checks below rely on the row order produced by getData.
        Navigation_adapter adapter = new Navigation_adapter(getActivity(),getData(), new ClickListner() {
            @Override
            public void onClick(View view) throws IOException {
                int pos = recycle.getChildLayoutPosition(view);
                // Playlists is added above the current content and put on the back stack, so Back
                // returns to what was showing.
                if(pos==1){
                    Playlists playlists=new Playlists();
                    android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.add(R.id.homefrag,playlists,"playlist");
                    ft.addToBackStack(null);
                    Homefragment.closeDrawer();
                    ft.commit();
                }
                else if(pos==2)
                {
                    ShowPopup();
                    Homefragment.closeDrawer();
                }
                else if(pos==0){
                    // Reuses the existing fragment tagged "Main_screen"; replace removes whatever
                    // else is in the home container, and this transaction is not added to the back
                    // stack.
                    Fragment fragB = getFragmentManager().findFragmentByTag("Main_screen");
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.homefrag, fragB,"Main_screen");
                    ft.commit();
                    Homefragment.closeDrawer();

                }
                else if(pos==3)
                {
                    // The builder uses the static context rather than getContext, the same one
                    // ShowPopup relies on.
                    AlertDialog.Builder builder=new AlertDialog.Builder(context);
                    builder.setMessage("Change song on phone shake").setPositiveButton("Turn on",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    shakeStatus=true;
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("Turn off", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {shakeStatus=false;dialog.dismiss();}
                    });
                    AlertDialog alert=builder.create();
                    alert.show();
                }
                Toast.makeText(getContext(),"pos: " + pos,Toast.LENGTH_LONG);
            }
        } );
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setItemAnimator(new DefaultItemAnimator());
        recycle.setAdapter(adapter);
        // Returning true consumes every touch on the drawer's root view, so taps on empty drawer
        // space do not reach views beneath it.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return v;
    }
    /**
     * Icons and titles are paired by index, and the loop stops at the shorter array. Both arrays
     * hold four entries, in the order the click handler expects: 0 My music, 1 PlayList, 2 About,
     * 3 Setting.
     */
    public List<Notif_items> getData(){
        List<Notif_items> data=new ArrayList<>();
        int[] icons = {R.drawable.nav_music, R.drawable.playlisticon, R.drawable.about,R.drawable.setting};
        String[] titles = {"My music", "PlayList", "About","Setting"};
        for(int i=0;i<titles.length && i<icons.length;i++){
            Notif_items current=new Notif_items();
            current.setImg(icons[i]);
            current.setItem_name(titles[i]);
            data.add(current);
        }
        return data;
    }
    /**
     * Shows the about dialog, whose positive button calls Rateapp before dismissing; it needs the
     * context set by onCreateView.
     */
    public static void ShowPopup(){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage("This app is developed by Alex Example,currently pursuing B.tech third year.If you like this app please do rate it app on playstore!!!!.For any bug report contact me at alex.example@mail.example").setPositiveButton("Rate this app",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Rateapp();
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {dialog.dismiss();}
        });
        AlertDialog alert=builder.create();
        alert.show();
    }
    public static void Rateapp(){
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);


        // NO_HISTORY keeps the store activity out of the history stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task each time.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
