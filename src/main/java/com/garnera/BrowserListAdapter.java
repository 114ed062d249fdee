/*
 * Screens pass the columns to show and receive each query result through Screen.onCursor, called
 * on the main thread. Setting the cursor is left to the screen.
 */
package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import java.util.Arrays;

import os10.music.musicplayer.player.R;

/**
 * Rows of the genres, playlists and search screens: the given cursor columns shown in line1 and
 * line2. Its query handler hands each finished cursor to the screen.
 */
class BrowserListAdapter extends SimpleCursorAdapter {

    interface Screen {
        void onCursor(Cursor cursor);
    }

    static class ScreenQueryHandler extends AsyncQueryHandler {
        final Screen screen;

        ScreenQueryHandler(Context context, Screen screen) {
            super(context.getContentResolver());
            this.screen = screen;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The cursor is null when the query failed, so screens must handle null.
            screen.onCursor(cursor);
        }
    }

    private final AsyncQueryHandler queryHandler;

    BrowserListAdapter(Context context, Screen screen, String[] from) {
        super(context, R.layout.browser_list_item, null, from,
                Arrays.copyOf(new int[] { R.id.line1, R.id.line2 }, from.length), 0);
        queryHandler = new ScreenQueryHandler(context, screen);
    }

    AsyncQueryHandler getQueryHandler() {
        return queryHandler;
    }
}
