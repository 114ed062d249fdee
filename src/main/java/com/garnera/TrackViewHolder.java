/*
 * Keeps a track row's views and its two text buffers so TrackListAdapter can rebind rows without
 * looking them up again.
 */
package com.garnera;

import android.database.CharArrayBuffer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TrackViewHolder {

    LinearLayout itemLayout;
    TextView line1;
    TextView line2;
    ImageView playIndicator;
    CharArrayBuffer nameBuffer;
    char[] charBuffer;
}
