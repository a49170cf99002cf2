/*
 * Single-tap callback taking only the view. It may throw IOException, so callers such as
 * Album_adapter must catch it.
 */
package com.ixlelix.sangeet;

import android.view.View;

import java.io.IOException;

public interface ClickListner {

    void onClick(View view) throws IOException;

}
