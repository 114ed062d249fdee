/*
 * Shares one field, the SongListAdapter, between subclasses and the code that delivers query
 * results; it is null until a subclass assigns it.
 */
package com.garnera;

import android.app.ListActivity;

/**
 * A track list screen whose adapter is handed the cursor of each finished query (QueryHandler
 * calls adapter.init).
 */
abstract class TrackListHost extends ListActivity {
    SongListAdapter adapter;
}
