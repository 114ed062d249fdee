/*
 * A ListView that, on a tap, takes the adapter's current cursor and passes the row position to its
 * AlbumSongClickListener. Taps made before any cursor is bound are ignored.
 */
package com.garnera;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.CursorAdapter;
import android.widget.ListView;

/**
 * The album screen's track list: a tapped row plays the list's tracks from that row.
 */
public class OneAlbumBrowserListView extends ListView {
    Context mContext;
    Cursor trackCursor;
    private final AlbumSongClickListener songClickListener = new AlbumSongClickListener(this);

    public OneAlbumBrowserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    void handleItemClick(int position) {
        // Read again on every tap, so it always follows the adapter's latest cursor.
        trackCursor = ((CursorAdapter) getAdapter()).getCursor();
        if (trackCursor != null) {
            songClickListener.onItemClick(this, null, position, 0);
        }
    }
}
