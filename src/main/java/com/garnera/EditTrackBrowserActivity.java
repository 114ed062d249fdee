/*
 * Adds tracks to one playlist from a list. Without "nowplaying" it runs an asynchronous library
 * query whose cursor returns through onCursorUpdated. With it, the rows come from the playback
 * service, built at once if it is already bound, otherwise in onServiceConnected. Row taps add a
 * track and record the row in the adapter's selected positions.
 */
package com.garnera;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

/**
 * Lists tracks to add to the playlist whose id is the "playlist" extra: a tapped row is added to
 * it and greyed. The rows are the library's tracks, or with the "nowplaying" extra the play queue
 * (read through EditTrackCursor, in play order and so without an alphabet index).
 */
public class EditTrackBrowserActivity extends ListActivity implements ServiceConnection, View.OnClickListener {
    /**
     * The projection for both the library query and the queue cursor, with _ID first.
     */
    static final String[] cursorCols = new String[] {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION
    };

    boolean editMode;
    Cursor trackCursor;
    private EditTrackAdapter adapter;
    private long playlistId;
    private ServiceToken serviceToken;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The value is -1 when the extra is missing.
        playlistId = getIntent().getLongExtra("playlist", -1);
        // This flag picks the row source for the whole screen.
        editMode = getIntent().getBooleanExtra("nowplaying", false);
        setContentView(R.layout.edit_track_browser);
        ((TextView) findViewById(R.id.titlebar)).setText(R.string.add_songs_title);
        Button done = (Button) findViewById(R.id.title_buttonleft);
        done.setText(R.string.edit_done);
        done.setOnClickListener(this);
        MusicUtils.initActivity(this, this);

        adapter = new EditTrackAdapter(getApplication(), this, R.layout.edit_track_item, null,
                new String[] {}, new int[] {}, editMode, false);
        setListAdapter(adapter);
        serviceToken = MusicUtils.bindToService(this, this);
        if (!editMode) {
            // No filter and asynchronous, so queryTracks returns null and the rows arrive later.
            queryTracks(adapter.getQueryHandler(), null, true);
        } else if (MusicUtils.sService != null) {
            adapter.changeCursor(new EditTrackCursor(this, MusicUtils.sService, cursorCols));
        }
    }

    /**
     * The library's tracks by title. Asynchronously the handler passes the cursor to
     * onCursorUpdated and null is returned.
     */
    Cursor queryTracks(CursorQueryHandler handler, String filter, boolean async) {
        // Leaves out rows with an empty title and rows not flagged as music.
        String where = MediaStore.Audio.Media.TITLE + " != '' AND " + MediaStore.Audio.Media.IS_MUSIC + "=1";
        String[] args = null;
        // An empty filter is treated like null. Otherwise it becomes a bound argument, so "lo"
        // becomes "%lo%" and matches "Hello".
        if (filter != null && filter.length() > 0) {
            where += " AND " + MediaStore.Audio.Media.TITLE + " LIKE ?";
            args = new String[] { "%" + filter + "%" };
        }
        // Sorted by the title key the media store keeps for ordering.
        return handler.queryTracks(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursorCols, where, args,
                MediaStore.Audio.Media.TITLE_KEY, async);
    }

    void onCursorUpdated(Cursor cursor, boolean isLimited) {
        adapter.changeCursor(cursor);
    }

    /**
     * Adds the row's track to the playlist once; the row is then greyed.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Integer row = Integer.valueOf(position);
        // Rows already added are ignored, so one tap cannot add a track twice, and a row past the
        // cursor's end does nothing.
        if (adapter.selectedPositions.contains(row) || !trackCursor.moveToPosition(position)) {
            return;
        }
        // Adds a single track id, read from the adapter's audio id column.
        MusicUtils.addToPlaylist(this, new long[] { trackCursor.getLong(adapter.audioIdColumn) }, playlistId);
        adapter.selectedPositions.add(row);
        adapter.notifyDataSetChanged();
    }

    public void onClick(View v) {
        finish();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only the queue screen rebuilds its cursor on connect; the library screen already queried
        // in onCreate.
        if (editMode && MusicUtils.sService != null) {
            adapter.changeCursor(new EditTrackCursor(this, MusicUtils.sService, cursorCols));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onDestroy() {
        // Unbinds first, then changeCursor(null) closes the current cursor.
        MusicUtils.unbindFromService(serviceToken);
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
