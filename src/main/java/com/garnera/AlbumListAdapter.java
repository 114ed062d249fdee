package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.SimpleCursorAdapter;

import os10.music.musicplayer.player.R;

/**
 * Album rows (album name over artist name, the art placeholder beside them) for the album list
 * and an artist's albums. Its query handler swaps each result in.
 */
class AlbumListAdapter extends SimpleCursorAdapter {
    private final AsyncQueryHandler queryHandler;

    AlbumListAdapter(Context context) {
        super(context, R.layout.album_list_item, null,
                new String[] { MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST },
                new int[] { R.id.line1, R.id.line2 });
        queryHandler = new AsyncQueryHandler(context.getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                changeCursor(cursor);
            }
        };
    }

    AsyncQueryHandler getQueryHandler() {
        return queryHandler;
    }
}
