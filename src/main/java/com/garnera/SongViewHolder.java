/*
 * Plain holder with no behaviour: SongListAdapter.newView fills every view field and the buffer
 * and tags the row with it, and bindView reads it back, so each row's view lookups happen once.
 */
package com.garnera;

import android.database.CharArrayBuffer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SongViewHolder
{
    /**
     * Per-row holder for SongListAdapter: the row's views plus a CharArrayBuffer kept with that
     * row.
     */
    final SongListAdapter adapter;
    CharArrayBuffer charBuffer;
    ImageView iconImage;
    TextView titleText;
    TextView artistText;
    TextView durationText;
    RelativeLayout rowLayout;


    SongViewHolder( SongListAdapter songlistadapter )
    {
        adapter = songlistadapter;
    }
}
