/*
 * Callback for short and long taps on a list item, given the view and its position.
 */
package com.ixlelix.sangeet;

import android.view.View;

public interface ClickListener {

    void onClick(View view, int position);

   void onLongClick(View view,int position);
}
