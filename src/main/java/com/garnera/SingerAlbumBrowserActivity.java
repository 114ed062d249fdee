/*
 * Lists one artist's albums. onCreate looks up the artist's name for the title bar, wires the
 * all-tracks button, binds the playback service and registers two receivers, then starts an
 * asynchronous album query through the adapter's query handler. The result lands in albumAdapter
 * via that handler, and row taps pass the album id to AlbumListAdapter.openAlbum. onDestroy undoes
 * each registration and drops the cursor, so the receivers, the binding and refreshHandler's
 * pending messages do not outlive the screen.
 */
package com.garnera;

import android.app.ListActivity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

/**
 * The albums of one artist (the "artist" extra, an artist id as text); a row opens the album's
 * tracks and the title bar button opens all of the artist's tracks.
 */
public class SingerAlbumBrowserActivity extends ListActivity {
    AlbumListAdapter albumAdapter;
    String artistId;
    String currentArtistName;
    Handler refreshHandler = new SingerAlbumHandler(this);
    private BroadcastReceiver mediaReceiver = new SingerAlbumMediaReceiver(this);
    private BroadcastReceiver metaReceiver = new SingerAlbumRefreshReceiver(this);
    private ServiceToken serviceToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // artistId must be a numeric id: queryAlbums parses it with Long.parseLong, so a missing
        // or non-numeric extra throws there.
        artistId = getIntent().getStringExtra("artist");
        setContentView(R.layout.album_browser);

        // Looks up the artist name by id; if no row matches or the query returns null,
        // currentArtistName stays null and the title bar is left empty.
        Cursor c = MusicUtils.query(this, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Artists.ARTIST }, MediaStore.Audio.Artists._ID + "=?",
                new String[] { artistId }, null);
        if (c != null) {
            if (c.moveToFirst()) {
                currentArtistName = c.getString(0);
            }
            c.close();
        }
        ((TextView) findViewById(R.id.titlebar)).setText(currentArtistName);
        // The plain left button is hidden and the store-slot button is reused as the all-tracks
        // button.
        findViewById(R.id.title_buttonleft).setVisibility(View.GONE);
        Button tracks = (Button) findViewById(R.id.title_buttonleft_store);
        tracks.setText(R.string.all_tracks);
        tracks.setVisibility(View.VISIBLE);
        tracks.setOnClickListener(new SingerAlbumTracksClickListener(this));

        MusicUtils.updateTabBar(this, R.id.artisttab);
        MusicUtils.initActivity(this, this);
        MusicUtils.registerActivity(this, this);
        // Bound with no connection callback; the token is kept so onDestroy can unbind.
        serviceToken = MusicUtils.bindToService(this, null);

        registerReceiver(mediaReceiver, MusicUtils.mediaScanFilter());
        registerReceiver(metaReceiver, new IntentFilter("com.garnera.metachanged"));

        albumAdapter = new AlbumListAdapter(this);
        setListAdapter(albumAdapter);
        queryAlbums(albumAdapter.getQueryHandler(), null);
    }

    /**
     * Starts the query of the artist's albums; the handler swaps the result into the list.
     * No caller narrows the list, so filter is not applied.
     */
    void queryAlbums(AsyncQueryHandler handler, String filter) {
        // Albums come from the artist's album sub-URI on external storage, sorted by album name.
        handler.startQuery(0, null, MediaStore.Audio.Artists.Albums.getContentUri("external", Long.parseLong(artistId)),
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
        unregisterReceiver(mediaReceiver);
        unregisterReceiver(metaReceiver);
        // Drops pending refresh messages so none runs against the destroyed screen.
        refreshHandler.removeCallbacksAndMessages(null);
        MusicUtils.unbindFromService(serviceToken);
        // Changing to a null cursor closes the old one.
        albumAdapter.changeCursor(null);
        super.onDestroy();
    }
}
