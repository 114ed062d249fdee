/*
 * Fills the genre list by an asynchronous query that runs once the list view is attached. Each
 * result goes to onCursor, which shows the empty view and schedules a retry when no cursor comes
 * back. A row opens TrackBrowserActivity for that genre. Receivers for track, queue and play-state
 * changes and an observer of the auto-rotate setting are registered in onCreate and released in
 * onDestroy, together with the service binding. The orientation listener runs only between
 * onResume and onPause.
 */
package com.garnera;

import android.app.ListActivity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

/**
 * Genre list screen. It lists the library's genres; a row opens that genre's tracks.
 */
public class GenresBrowserActivity extends ListActivity
        implements ServiceConnection, BrowserListAdapter.Screen
{
    BrowserListAdapter adapter;
    Context mContext;
    boolean ignoreQueueChange = false;
    boolean autoRotate = false;
    boolean coverFlowEnabled = false;
    boolean coverFlowShown = false;
    int orientationCount = 0;

    private ServiceToken serviceToken;
    /**
     * Receives the delayed retry message 0 that onCursor posts.
     */
    private Handler refreshHandler = new GenresRefreshHandler(this);
    private BroadcastReceiver metaReceiver = new GenresMetaReceiver(this);
    private BroadcastReceiver playStateReceiver = new GenresRefreshReceiver(this);
    private OrientationObserver orientationObserver;
    private CoverFlowOrientationListener orientationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.media_picker_activity);

        ((TextView) findViewById(R.id.titlebar)).setText(R.string.titlebargenres);
        findViewById(R.id.title_buttonleft).setVisibility(View.GONE);
        findViewById(R.id.contents_rightimage).setVisibility(View.GONE);
        Button settingsButton = (Button) findViewById(R.id.title_buttonleft_store);
        settingsButton.setText(R.string.menu_settings);
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        settingsButton.setVisibility(View.VISIBLE);
        MusicUtils.updateTabBar(this, R.id.genretab);
        MusicUtils.initActivity(this, this);

        // There is one column, so only line1 is bound.
        adapter = new BrowserListAdapter(this, this, new String[] { MediaStore.Audio.Genres.NAME });
        setListAdapter(adapter);
        // Posted so the first query runs once the list is attached.
        getListView().post(new GenresRefreshRunnable(this));

        // Track and queue changes share one receiver; play-state changes have their own.
        IntentFilter f = new IntentFilter();
        f.addAction("com.garnera.metachanged");
        f.addAction("com.garnera.queuechanged");
        registerReceiver(metaReceiver, f);
        registerReceiver(playStateReceiver, new IntentFilter("com.garnera.playstatechanged"));
        orientationObserver = new OrientationObserver(this, new Handler());
        // Only the exact auto-rotate setting URI is watched, not its descendants.
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, orientationObserver);
        // onResume enables it only when autoRotate is set.
        orientationListener = new CoverFlowOrientationListener(this, this);
        serviceToken = MusicUtils.bindToService(this, this);
    }

    /**
     * Starts the genre query through the handler; the cursor arrives in onCursor. A filter keeps
     * the genres whose name contains it.
     */
    void getGenreCursor(AsyncQueryHandler handler, String filter) {
        // Genres with an empty name are left out.
        String where = MediaStore.Audio.Genres.NAME + " != ''";
        String[] args = null;
        // Only null means no filter. An empty string becomes "%%", which matches every named
        // genre, and "ro" becomes "%ro%", which matches "Rock".
        if (filter != null) {
            where += " AND " + MediaStore.Audio.Genres.NAME + " LIKE ?";
            args = new String[] { "%" + filter + "%" };
        }
        // Token 0 and no cookie; the default genre order sorts the rows.
        handler.startQuery(0, null, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME },
                where, args, MediaStore.Audio.Genres.DEFAULT_SORT_ORDER);
    }

    void updateList() {
        getGenreCursor(adapter.getQueryHandler(), null);
    }

    /**
     * Without a cursor the library is not ready: the empty view shows and the query is retried
     * after one second.
     */
    public void onCursor(Cursor cursor) {
        // The cursor is swapped even when it is null, which closes the previous one and empties
        // the list.
        adapter.changeCursor(cursor);
        if (cursor == null) {
            MusicUtils.showEmptyView(this);
            // Retried after 1000 ms; onDestroy removes a pending retry.
            refreshHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            MusicUtils.hideEmptyView(this);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setClass(this, TrackBrowserActivity.class);
        // The genre id travels as a decimal string, with the "withtabs" and "fromgenre" extras set
        // to true.
        intent.putExtra("genre", Long.valueOf(id).toString());
        intent.putExtra("withtabs", true);
        intent.putExtra("fromgenre", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Cover flow follows the system auto-rotate setting and the "coverflow" preference.
     */
    @Override
    public void onResume() {
        super.onResume();
        MusicUtils.onActivityResume(this);
        // Runs the observer once by hand on each resume, before autoRotate is checked below.
        orientationObserver.onChange(false);
        // Read again on each resume, so a change made while away applies on return.
        coverFlowEnabled = MusicUtils.getBooleanPref(this, "coverflow", false);
        if (autoRotate) {
            orientationListener.enable();
        }
    }

    @Override
    public void onPause() {
        // Paired with the enable in onResume, so no orientation events arrive while paused.
        orientationListener.disable();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops a pending retry so no query starts after destruction.
        refreshHandler.removeMessages(0);
        unregisterReceiver(metaReceiver);
        unregisterReceiver(playStateReceiver);
        getContentResolver().unregisterContentObserver(orientationObserver);
        MusicUtils.unbindFromService(serviceToken);
        adapter.changeCursor(null);
        super.onDestroy();
    }

    public void onServiceConnected(ComponentName classname, IBinder obj) {
        MusicUtils.onServiceBound(this);
    }

    public void onServiceDisconnected(ComponentName classname) {
        // The screen closes when the service goes away.
        finish();
    }
}
