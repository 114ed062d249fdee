/*
 * Lists the library's playlists below two fixed entries, and opens, renames, deletes or fills
 * them. Every refresh goes through refreshHandler: any message starts an asynchronous query
 * through the adapter's query handler. onCursor then merges the result under a two-row
 * MatrixCursor and hands it to the adapter. onResume and a delete send these messages. The fixed
 * rows' negative ids let row taps and the context menu tell them apart from real playlists.
 */
package com.garnera;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore.Audio.Playlists;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import os10.music.musicplayer.player.R;

/**
 * Playlist screen: "recently added", the play queue and the library's playlists. A row opens its
 * tracks; the title button makes a new playlist; a long press renames or deletes one, or adds
 * songs to it.
 */
public class PlaylistBrowserActivity extends ListActivity
        implements ServiceConnection, BrowserListAdapter.Screen, Handler.Callback, View.OnClickListener
{
    /**
     * Negative, so they can never equal a MediaStore row id; onListItemClick and
     * onCreateContextMenu both test for them.
     */
    static final long RECENTLY_ADDED = -1;
    static final long NOW_PLAYING = -2;
    private static final int RENAME = 1;
    private static final int DELETE = 2;
    private static final int ADD_SONGS = 3;

    BrowserListAdapter adapter;
    /**
     * Bound to the main looper with this activity as its callback, so handleMessage, and thus
     * every query start, runs on the UI thread.
     */
    Handler refreshHandler = new Handler(Looper.getMainLooper(), this);
    private BroadcastReceiver scanReceiver = new PlaylistReceiver(this);
    private ServiceToken serviceToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_picker_activity);

        ((TextView) findViewById(R.id.titlebar)).setText(R.string.titlebarplaylists);
        findViewById(R.id.contents_rightimage).setVisibility(View.GONE);
        Button newButton = (Button) findViewById(R.id.title_buttonleft);
        newButton.setText(R.string.new_playlist);
        newButton.setOnClickListener(this);
        Button settingsButton = (Button) findViewById(R.id.title_buttonleft_store);
        settingsButton.setText(R.string.menu_settings);
        settingsButton.setOnClickListener(new SettingsButtonListener(this));
        settingsButton.setVisibility(View.VISIBLE);
        MusicUtils.updateTabBar(this, R.id.playlisttab);
        MusicUtils.initActivity(this, this);

        adapter = new BrowserListAdapter(this, this, new String[] { Playlists.NAME });
        setListAdapter(adapter);
        // Makes a long press on a row build the menu in onCreateContextMenu.
        registerForContextMenu(getListView());

        registerReceiver(scanReceiver, MusicUtils.mediaScanFilter());
        serviceToken = MusicUtils.bindToService(this, this);
    }

    /**
     * Any message reruns the playlist query.
     */
    public boolean handleMessage(Message msg) {
        // Token and cookie are unused; the result reaches onCursor through the adapter.
        adapter.getQueryHandler().startQuery(0, null, Playlists.EXTERNAL_CONTENT_URI,
                new String[] { Playlists._ID, Playlists.NAME }, Playlists.NAME + " != ''", null,
                Playlists.DEFAULT_SORT_ORDER);
        return true;
    }

    /**
     * The two fixed rows come first, with negative ids; the playlists follow.
     */
    public void onCursor(Cursor cursor) {
        // Uses the same column names as the playlist query, so MergeCursor can show both as one
        // list. For example, three playlists give five rows: recently added (-1), now playing
        // (-2), then the three playlists.
        MatrixCursor fixed = new MatrixCursor(new String[] { Playlists._ID, Playlists.NAME });
        fixed.addRow(new Object[] { RECENTLY_ADDED, getString(R.string.recentlyadded) });
        fixed.addRow(new Object[] { NOW_PLAYING, getString(R.string.nowplaying_title) });
        // changeCursor closes the previous merged cursor along with the query cursor inside it.
        adapter.changeCursor(new MergeCursor(new Cursor[] { fixed, cursor }));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setClass(this, TrackBrowserActivity.class);
        // The extra is always a string: playlist id 12 becomes "12", and the fixed rows become
        // keywords.
        intent.putExtra("playlist", id == RECENTLY_ADDED ? "recentlyadded"
                : id == NOW_PLAYING ? "nowplaying" : Long.valueOf(id).toString());
        intent.putExtra("withtabs", true);
        startActivity(intent);
        // Zero animation resources switch screens without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * The new-playlist button.
     */
    public void onClick(View v) {
        startActivity(new Intent(this, CreatePlaylist.class));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterContextMenuInfo mi = (AdapterContextMenuInfo) menuInfo;
        // Only real playlists can be renamed, deleted or given songs.
        if (mi.id >= 0) {
            menu.add(0, RENAME, 0, R.string.rename_playlist_menu);
            menu.add(0, DELETE, 0, R.string.delete_playlist_menu);
            menu.add(0, ADD_SONGS, 0, R.string.add_songs_menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // mi.id is the id of the long-pressed row; only rows with a non-negative id got menu
        // items.
        AdapterContextMenuInfo mi = (AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
        case RENAME:
            startActivity(new Intent(this, RenamePlaylist.class).putExtra("rename", mi.id));
            return true;
        case DELETE:
            // The row stays on screen until the requery sent below replaces the cursor.
            getContentResolver().delete(ContentUris.withAppendedId(Playlists.EXTERNAL_CONTENT_URI, mi.id), null, null);
            Toast.makeText(this, R.string.playlist_deleted_message, Toast.LENGTH_SHORT).show();
            refreshHandler.sendEmptyMessage(0);
            return true;
        case ADD_SONGS:
            startActivity(new Intent(this, EditTrackBrowserActivity.class).putExtra("playlist", mi.id));
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Requeries on every return, so playlists made or renamed in the dialogs show.
     */
    @Override
    public void onResume() {
        super.onResume();
        MusicUtils.onActivityResume(this);
        refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        // Pending requeries are removed first, so none starts a query after teardown.
        refreshHandler.removeMessages(0);
        unregisterReceiver(scanReceiver);
        MusicUtils.unbindFromService(serviceToken);
        adapter.changeCursor(null);
        super.onDestroy();
    }

    public void onServiceConnected(ComponentName classname, IBinder obj) {
        MusicUtils.onServiceBound(this);
    }

    public void onServiceDisconnected(ComponentName classname) {
        // Losing the playback service closes this screen.
        finish();
    }
}
