package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Hands the cursor of a finished query to the owner's adapter.
 */
class QueryHandler extends AsyncQueryHandler {
    final TrackListHost owner;

    QueryHandler(TrackListHost owner, ContentResolver cr) {
        super(cr);
        this.owner = owner;
    }

    /**
     * Passes the finished cursor, which may be null, to the owner's adapter. Token and cookie are
     * ignored.
     */
    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        owner.adapter.init(cursor);
    }
}
