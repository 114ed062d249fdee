/*
 * Searches the music library as the user types and shows the artists, albums and songs it finds in
 * one list. Each text change calls runQuery, which starts an asynchronous MediaStore query through
 * the adapter's query handler. onCursor reads the result three times to build a MatrixCursor of
 * distinct artists, then distinct albums, then songs, each tagged with its kind and id. Row taps
 * read the kind and id back to play a song or open the artist or album screen.
 */
package com.garnera;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore.Audio.Media;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;

import os10.music.musicplayer.player.R;

/**
 * Search screen: the artists, albums and songs whose name contains the typed text. An artist
 * opens its albums, an album its tracks, and a song plays.
 */
public class QueryBrowserActivity extends ListActivity
        implements ServiceConnection, BrowserListAdapter.Screen, TextWatcher
{
    /**
     * Kind codes; they also index KIND_LABELS and select a column pair of the search projection in
     * onCursor.
     */
    private static final int ARTIST = 0;
    private static final int ALBUM = 1;
    private static final int TRACK = 2;
    private static final int[] KIND_LABELS = { R.string.search_artist, R.string.search_album, R.string.search_track };

    BrowserListAdapter adapter;
    Handler requeryHandler = new QueryRefreshHandler(this);
    private BroadcastReceiver mediaReceiver = new QueryMediaReceiver(this);
    private EditText queryText;
    private ServiceToken serviceToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_browser);

        ((TextView) findViewById(R.id.titlebar)).setText(R.string.search_title);
        Button closeButton = (Button) findViewById(R.id.title_buttonleft);
        closeButton.setText(R.string.titlebarback);
        closeButton.setOnClickListener(new QueryBrowserCloseListener(this));
        MusicUtils.initActivity(this, this);

        // Binds the name and line2 columns that onCursor's MatrixCursor supplies.
        adapter = new BrowserListAdapter(this, this, new String[] { "name", "line2" });
        setListAdapter(adapter);
        queryText = (EditText) findViewById(R.id.query_text);
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        if (query != null) {
            // Set before the watcher is added, so filling in the search intent's text starts no
            // query; the runQuery call below does.
            queryText.setText(query);
        }
        queryText.addTextChangedListener(this);

        registerReceiver(mediaReceiver, MusicUtils.mediaScanFilter());
        serviceToken = MusicUtils.bindToService(this, this);
        runQuery(adapter.getQueryHandler(), null);
    }

    /**
     * Looks for songs whose artist, album or title contains the filter (null: the typed text).
     * An empty filter lists nothing.
     */
    void runQuery(AsyncQueryHandler handler, String filter) {
        if (filter == null) {
            filter = queryText.getText().toString();
        }
        // An empty filter clears the list without querying.
        if (filter.length() == 0) {
            onCursor(null);
            return;
        }
        // Typing "ab" gives "%ab%", matched against artist, album and title alike.
        String like = "%" + filter + "%";
        // Keep this projection's order, since onCursor indexes it by kind; the sort makes each
        // kind's rows come out alphabetically.
        handler.startQuery(0, null, Media.EXTERNAL_CONTENT_URI,
                new String[] { Media.ARTIST, Media.ARTIST_ID, Media.ALBUM, Media.ALBUM_ID, Media.TITLE, Media._ID },
                Media.IS_MUSIC + "=1 AND (" + Media.ARTIST + " LIKE ? OR " + Media.ALBUM + " LIKE ? OR "
                        + Media.TITLE + " LIKE ?)",
                new String[] { like, like, like }, Media.ARTIST + "," + Media.ALBUM + "," + Media.TITLE);
    }

    /**
     * Turns the matching songs into rows: each matching artist once, then each matching album
     * once, then the matching songs. Columns 2*kind and 2*kind+1 hold the kind's name and id.
     */
    public void onCursor(Cursor cursor) {
        MatrixCursor matches = new MatrixCursor(new String[] { "_id", "name", "line2", "kind", "ref" });
        if (cursor != null) {
            // Matched again here, without case, because a song can match the query through a
            // different column: a song titled "Blue" by "Ann" is listed as a song for "blue", but
            // its artist is not.
            String filter = queryText.getText().toString().toLowerCase();
            for (int kind = ARTIST; kind <= TRACK; kind++) {
                // A new set for each kind, so an artist and an album that share an id do not hide
                // each other.
                HashSet<Long> seen = new HashSet<Long>();
                // Moves back before the first row for each of the three passes.
                for (cursor.moveToPosition(-1); cursor.moveToNext();) {
                    String name = cursor.getString(2 * kind);
                    long ref = cursor.getLong(2 * kind + 1);
                    if (name != null && name.toLowerCase().contains(filter) && seen.add(ref)) {
                        // _id is the running row count (0, 1, 2, …), so list ids stay unique even
                        // when refs repeat across kinds.
                        matches.addRow(new Object[] { matches.getCount(), name, getString(KIND_LABELS[kind]), kind, ref });
                    }
                }
            }
            // Only the copied rows are kept, so the query cursor is closed here.
            cursor.close();
        }
        // With no result, the empty MatrixCursor clears the list.
        adapter.changeCursor(matches);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Cursor c = adapter.getCursor();
        // Columns 3 and 4 of the MatrixCursor hold the kind and the ref.
        c.moveToPosition(position);
        int kind = c.getInt(3);
        long ref = c.getLong(4);
        if (kind == TRACK) {
            // A song plays on its own, as a one-track list starting at index 0.
            MusicUtils.playAll(this, new long[] { ref }, 0);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setClass(this, kind == ARTIST ? SingerAlbumBrowserActivity.class : OneAlbumBrowserActivity.class);
        // The id travels as text, which OneAlbumBrowserActivity reads with getStringExtra.
        intent.putExtra(kind == ARTIST ? "artist" : "album", Long.valueOf(ref).toString());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void afterTextChanged(Editable s) {
        // Every edit reruns the search with the full new text.
        runQuery(adapter.getQueryHandler(), s.toString());
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicUtils.onActivityResume(this);
    }

    @Override
    public void onDestroy() {
        requeryHandler.removeMessages(0);
        unregisterReceiver(mediaReceiver);
        MusicUtils.unbindFromService(serviceToken);
        adapter.changeCursor(null);
        super.onDestroy();
    }

    public void onServiceConnected(ComponentName classname, IBinder obj) {
        MusicUtils.onServiceBound(this);
    }

    public void onServiceDisconnected(ComponentName classname) {
        finish();
    }
}
