package com.garnera;

import android.database.CharArrayBuffer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one track row's child views. It is created in TrackBrowserAdapter.newView and read back
 * from the view tag in bindView.
 */
class AlbumViewHolder {
    final TrackBrowserAdapter adapter;
    ImageView menuIcon;
    Button menuButton;
    LinearLayout container;
    ImageView iconView;
    TextView durationView;
    TextView artistView;
    TextView titleView;
    ImageView albumArtView;
    CharArrayBuffer textBuffer;
    char[] nameBuffer;

    AlbumViewHolder(TrackBrowserAdapter adapter) {
        this.adapter = adapter;
    }
}
