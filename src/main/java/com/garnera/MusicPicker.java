/*
 * Builds the picker's track list. onCreate puts the adapter into its loading state, shows the
 * progress indicator and starts an asynchronous query whose handler fills the adapter; onRestart
 * runs the query again with a plain QueryHandler. A click on a row turns its id into the track's
 * content URI as the result. The list's scroll state and focus are saved across recreation and
 * held until the first rows arrive.
 */
package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import os10.music.musicplayer.player.R;

/**
 * Answers other apps' GET_CONTENT / PICK for audio: lists the library's tracks and returns the
 * content URI of the chosen one with RESULT_OK; cancel returns RESULT_CANCELED.
 */
public class MusicPicker extends TrackListHost implements View.OnClickListener {
    /**
     * The projection every query here uses.
     */
    static final String[] cursorCols = new String[] {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION
    };

    /**
     * The list's scroll state saved with the instance, restored once the first query is in.
     */
    Parcelable listState;
    /**
     * Whether the list had focus when the state was saved; it is read back together with
     * listState.
     */
    boolean listHadFocus;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.music_picker);
        findViewById(R.id.cancel).setOnClickListener(this);
        adapter = new SongListAdapter(this, R.layout.music_picker_item);
        setListAdapter(adapter);
        if (icicle != null) {
            listState = icicle.getParcelable("liststate");
            listHadFocus = icicle.getBoolean("focused");
        }
        // Both loading indicators are on before the query starts, so the list never shows as empty
        // while the query runs.
        adapter.setLoading(true);
        setProgressBarIndeterminateVisibility(true);
        query(new MusicPickerQueryHandler(this, this));
    }

    /**
     * Coming back to the front, the library is read again; QueryHandler gives the adapter the new
     * rows.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        query(new QueryHandler(this, getContentResolver()));
    }

    private void query(AsyncQueryHandler handler) {
        // Leaves out rows that have an empty title or are not flagged as music, and orders by
        // TITLE_KEY rather than by the raw title.
        handler.startQuery(0, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursorCols,
                MediaStore.Audio.Media.TITLE + " != '' AND " + MediaStore.Audio.Media.IS_MUSIC + "=1", null,
                MediaStore.Audio.Media.TITLE_KEY);
    }

    @Override
    protected void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);
        icicle.putParcelable("liststate", getListView().onSaveInstanceState());
        icicle.putBoolean("focused", getListView().hasFocus());
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The row id is the track's _id, so appending it to the external audio URI gives that
        // track's content URI; id 42 yields a URI ending in /42.
        setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)));
        finish();
    }

    public void onClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        // Detaches the cursor from the adapter as the screen is destroyed.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
