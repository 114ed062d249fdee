/*
 * Shows the library's albums in a title-less list, filled by an asynchronous album query whose
 * cursor the adapter swaps in when it arrives. Creation binds to the playback service and watches
 * the system auto-rotate setting, and destruction releases both and the cursor. A tapped row
 * passes its album id to AlbumListAdapter.openAlbum.
 */
package com.garnera;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

/**
 * All albums of the media library; a row opens that album's tracks.
 */
public class AlbumBrowserActivity extends ListActivity {
    public Context mContext;
    boolean autoRotate = true;
    private AlbumListAdapter adapter;
    private RotationObserver rotationObserver;
    private ServiceToken serviceToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.album_browser);
        ((TextView) findViewById(R.id.titlebar)).setText(R.string.titlebaralbum);
        findViewById(R.id.title_buttonleft).setVisibility(View.GONE);
        MusicUtils.updateTabBar(this, R.id.albumtab);
        MusicUtils.initActivity(this, this);
        MusicUtils.registerActivity(this, this);
        // The token is kept so onDestroy can unbind exactly this binding; no connection callback
        // is passed.
        serviceToken = MusicUtils.bindToService(this, null);

        rotationObserver = new RotationObserver(this, new Handler());
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotationObserver);
        // Runs the observer once by hand, so it acts on the current setting before any change is
        // reported.
        rotationObserver.onChange(false);

        adapter = new AlbumListAdapter(this);
        setListAdapter(adapter);
        // Token 0 and no cookie; rows are sorted by album name, and the cursor arrives later
        // through the adapter's handler.
        adapter.getQueryHandler().startQuery(0, null, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                AlbumListAdapter.COLUMNS, null, null, MediaStore.Audio.Albums.ALBUM);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        AlbumListAdapter.openAlbum(this, id);
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicUtils.onActivityResume(this);
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(rotationObserver);
        MusicUtils.unbindFromService(serviceToken);
        // Swapping in null closes the album cursor and leaves the list empty.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
