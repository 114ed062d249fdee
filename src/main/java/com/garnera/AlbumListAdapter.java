/*
 * Binds album cursors to rows, starting with no cursor, with the album name in line1 and the
 * artist in line2. A query started through getQueryHandler finishes on the main thread and
 * replaces the cursor. openAlbum starts the album track screen for a row id.
 */
package com.garnera;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.SimpleCursorAdapter;

import os10.music.musicplayer.player.R;

/**
 * Album rows (album name over artist name, the art placeholder beside them) for the album list
 * and an artist's albums. Its query handler swaps each result in.
 */
class AlbumListAdapter extends SimpleCursorAdapter {
    /**
     * _ID is needed by the cursor adapter for row ids, which is the id that onListItemClick passes
     * on.
     */
    static final String[] COLUMNS = { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST };

    private final AsyncQueryHandler queryHandler;

    AlbumListAdapter(Context context) {
        super(context, R.layout.album_list_item, null,
                new String[] { MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST },
                new int[] { R.id.line1, R.id.line2 });
        queryHandler = new AsyncQueryHandler(context.getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                // changeCursor closes the previous cursor; a null result empties the list.
                changeCursor(cursor);
            }
        };
    }

    AsyncQueryHandler getQueryHandler() {
        return queryHandler;
    }

    /**
     * Opens the tracks of the album with this id.
     */
    static void openAlbum(Activity activity, long id) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setClass(activity, OneAlbumBrowserActivity.class);
        // The id travels as a decimal string, so 42 becomes "42".
        intent.putExtra("album", Long.valueOf(id).toString());
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
