/*
 * Runs TrackBrowserActivity's track queries for TrackBrowserAdapter. queryWithLimit either queries
 * synchronously and returns the cursor, or starts a limited asynchronous query whose
 * TrackQueryParams cookie lets onQueryComplete rerun it in full. Every result replaces the
 * adapter's cursor, so the short first page shows quickly and the full list then takes its place.
 * Once the activity has cleared trackList in onDestroy, results are closed instead of delivered.
 */
package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Loads the track list in two passes: a first page of 100 rows, then the full result.
 */
class TrackQueryHandler extends AsyncQueryHandler {
    /**
     * The adapter also gives access to the activity and the context used below.
     */
    final TrackBrowserAdapter host;


    TrackQueryHandler(TrackBrowserAdapter trackAdapter, ContentResolver contentResolver) {
        super(contentResolver);
        this.host = trackAdapter;
    }


    /**
     * In async mode this returns null and the cursor arrives in onQueryComplete. Otherwise it
     * queries on the calling thread.
     */
    public Cursor queryWithLimit(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, boolean async) {
        Cursor ret = null;
        if (async) {
            // Query the first 100 rows first; onQueryComplete then runs the full query.
            Uri limituri = uri.buildUpon().appendQueryParameter("limit", "100").build();
            // The cookie keeps the unlimited uri and arguments so the full query can be rerun.
            TrackQueryParams qp = new TrackQueryParams(this);
            qp.uri = uri;
            qp.projection = projection;
            qp.selection = selection;
            qp.selectionArgs = selectionArgs;
            qp.orderBy = sortOrder;
            // Token 0 marks the limited first pass.
            startQuery(0, qp, limituri, projection, selection, selectionArgs, sortOrder);
        } else {
            // Synchronous path: no limit and no second pass; deleteTrack uses it to refresh right
            // after a delete.
            ret = MusicUtils.query(this.host.mContext, uri, projection, selection, selectionArgs,sortOrder);
        }
        return ret;
    }
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // Each result reaches the adapter only while the activity still has its track list; else
        // it is closed and no full query follows.
        if (this.host.activity.trackList != null)
            this.host.changeCursor(cursor);
        else if (cursor != null) {
            // Closed here because no adapter takes ownership of it.
            cursor.close();
            return;
        }

        // Token 0 is the limited query. A full page of 100 or more rows triggers token 1 without
        // the limit. Its null cookie ends the chain.
        if (token == 0 && cookie != null && cursor != null) {
            int count = cursor.getCount();
            // Exactly 100 rows means the limit may have cut the list; fewer means it is already
            // complete, so for example 42 rows stops here.
            if (count >= 100) {
                TrackQueryParams qp = (TrackQueryParams) cookie;
                startQuery(1, null, qp.uri, qp.projection, qp.selection,qp.selectionArgs, qp.orderBy);
            }
        }
    }

}
