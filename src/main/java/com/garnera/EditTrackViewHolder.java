/*
 * Caches one edit-list row's child views, found once in newView and kept as the view tag, plus
 * reusable text buffers.
 */
package com.garnera;

import android.database.CharArrayBuffer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class EditTrackViewHolder {
    TextView titleView;
    TextView artistView;
    TextView durationView;
    ImageView playIndicator;
    ImageView addIndicator;
    RelativeLayout itemLayout;
    CharArrayBuffer textBuffer;
    char[] nameBuffer;
}
