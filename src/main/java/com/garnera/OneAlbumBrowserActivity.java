/*
 * Shows the tracks of one album, or of one artist when no album id is given, as a list. onCreate
 * reads both id extras, wires the title buttons and row taps, binds to the playback service,
 * registers for the meta-changed and queue-changed broadcasts and starts an asynchronous query.
 * getTrackCursor builds the selection, and runQuery passes a synchronous result straight to init.
 * init swaps the adapter's cursor, then either schedules a delayed message on refreshHandler or
 * posts a refresh task to the list. onDestroy undoes the registrations and the binding, then drops
 * the adapter so that a late init does nothing.
 */
package com.garnera;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

/**
 * The tracks of one album (the "album" extra, an album id as text) or of a single-album artist
 * (the "artist" extra), in track order, with play all, close and the playing track marked.
 */
public class OneAlbumBrowserActivity extends ListActivity {
    /**
     * Projection for every track query; it includes ALBUM so that refreshViews can title the
     * screen from the first row.
     */
    String[] cursorCols = new String[] {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION
    };
    TrackListAdapter adapter;
    Cursor trackCursor;
    boolean editMode = false;
    boolean ignoreQueueChange = false;
    boolean suppressRefresh = false;
    /**
     * Set once in onCreate from the extras; when both are present, getTrackCursor uses albumId and
     * ignores artistId.
     */
    private String albumId;
    private String artistId;
    private Handler refreshHandler = new AlbumRefreshHandler(this);
    private BroadcastReceiver playbackReceiver = new AlbumPlaybackReceiver(this);
    private BroadcastReceiver queueReceiver = new AlbumQueueReceiver(this);
    private ServiceToken serviceToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        albumId = getIntent().getStringExtra("album");
        artistId = getIntent().getStringExtra("artist");
        setContentView(R.layout.one_album_browser);
        findViewById(R.id.title_buttonleft).setOnClickListener(new AlbumCloseListener(this));
        Button play = (Button) findViewById(R.id.title_buttonleft_store);
        play.setText(R.string.play_all);
        play.setVisibility(View.VISIBLE);
        play.setOnClickListener(new AlbumPlayClickListener(this));
        // The layout's list must be a OneAlbumBrowserListView, or this cast throws.
        OneAlbumBrowserListView listView = (OneAlbumBrowserListView) getListView();
        listView.setOnItemClickListener(new AlbumRowClickListener(listView));

        MusicUtils.initActivity(this, this);
        MusicUtils.registerActivity(this, this);
        serviceToken = MusicUtils.bindToService(this, null);
        registerReceiver(playbackReceiver, new IntentFilter("com.garnera.metachanged"));
        registerReceiver(queueReceiver, new IntentFilter("com.garnera.queuechanged"));

        // The adapter starts without a cursor; init supplies one when the query below returns.
        adapter = new TrackListAdapter(this, this, R.layout.track_list_item, null, new String[] {}, new int[] {}, false, false);
        setListAdapter(adapter);
        // Unfiltered, asynchronous first load, so nothing is listed until the result comes back.
        runQuery(adapter.getQueryHandler(), null, true);
    }

    /**
     * The album's (or else the artist's) tracks, those whose title contains filter when it is
     * given. With async set the result arrives through init() and null is returned.
     */
    Cursor getTrackCursor(TrackListQueryHandler queryHandler, String filter, boolean async) {
        String where;
        String[] args;
        if (albumId != null) {
            where = MediaStore.Audio.Media.ALBUM_ID + "=?";
            args = new String[] { albumId };
        } else {
            where = MediaStore.Audio.Media.ARTIST_ID + "=?";
            args = new String[] { artistId };
        }
        // With filter "love", where becomes ALBUM_ID=? AND TITLE LIKE ? and args becomes {albumId,
        // "%love%"}.
        if (filter != null && filter.length() > 0) {
            where += " AND " + MediaStore.Audio.Media.TITLE + " LIKE ?";
            // The array is rebuilt with the id first, so each value still lines up with its
            // placeholder.
            args = new String[] { args[0], "%" + filter + "%" };
        }
        // Sorted by track number, and by title among tracks with equal numbers.
        return queryHandler.queryCursor(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursorCols, where, args,
                MediaStore.Audio.Media.TRACK + ", " + MediaStore.Audio.Media.TITLE, async);
    }

    void runQuery(TrackListQueryHandler queryHandler, String filter, boolean async) {
        Cursor cursor = getTrackCursor(queryHandler, filter, async);
        if (cursor != null) {
            init(cursor, false);
        }
    }

    /**
     * Shows a query result; without one the query is tried again a second later.
     */
    void init(Cursor cursor, boolean isLimited) {
        // A result that arrives after onDestroy finds adapter null and is ignored.
        if (adapter == null) {
            return;
        }
        // changeCursor also closes the cursor it replaces.
        adapter.changeCursor(cursor);
        if (trackCursor == null) {
            refreshHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            // Posting defers the refresh to a later pass of the list's message loop.
            getListView().post(new AlbumRefreshTask(this));
        }
    }

    /**
     * Titles the screen with the album's name and redraws the rows' playing marker.
     */
    void refreshViews() {
        // moveToFirst fails on an empty result, which leaves the previous title in place.
        if (trackCursor != null && trackCursor.moveToFirst()) {
            ((TextView) findViewById(R.id.titlebar)).setText(
                    trackCursor.getString(trackCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
        }
        getListView().invalidateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicUtils.onActivityResume(this);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(playbackReceiver);
        unregisterReceiver(queueReceiver);
        // Removes any pending delayed retry, so none fires after the activity is gone.
        refreshHandler.removeCallbacksAndMessages(null);
        MusicUtils.unbindFromService(serviceToken);
        // Closes the current cursor; with adapter null, later init calls return at once.
        adapter.changeCursor(null);
        adapter = null;
        super.onDestroy();
    }
}
