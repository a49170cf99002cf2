/*
 * Builds the home screen from three child fragments. Each onCreateView places top_frag,
 * Middle_fragment and Bottom_frag into the top, middle and bottom containers of its layout. Using
 * replace means a recreated view swaps in fresh instances instead of stacking new ones on the old.
 * The static tag holds the class name of the fragment manager, returned by gettag.
 */
package com.ixlelix.sangeet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A simple {@link Fragment} subclass.
 */
public class Main_screen extends Fragment {
protected static String tag="";
    public Main_screen() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_screen, container, false);
         // tag is the class name of the fragment manager, not a fragment tag.
         tag=getFragmentManager().getClass().getName();
        top_frag f=new top_frag();
        Middle_fragment frag=new Middle_fragment();
        Bottom_frag b=new Bottom_frag();


            // Three separate commits, none added to the back stack, so Back does not remove these
            // panes one by one.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.top_body, f);
            transaction.commit();

            FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
            transaction1.replace(R.id.middle_body, frag);
            transaction1.commit();

            FragmentTransaction transaction2 = getFragmentManager().beginTransaction();
            transaction2.replace(R.id.bottom_body, b);
            transaction2.commit();

        return v;
    }
    public static String gettag()
    {
        return tag;
    }

}
