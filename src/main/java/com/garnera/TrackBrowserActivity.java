/*
 * Shows a track list whose source is chosen by intent extras: a media-store query built by
 * queryTracks for the library, an artist, a genre, a playlist or recent additions, or a
 * TrackCursor over the service's queue. Queries go through the adapter's TrackQueryHandler, which
 * hands cursors to the adapter. The queue needs the service, so onCreate shows it only if the
 * service is already bound and otherwise onServiceConnected does. Search text refilters through
 * the adapter's filter, edit mode rebuilds the rows, and the receiver, rotation observer and
 * binding set up in onCreate are undone in onDestroy.
 */
package com.garnera;

import android.app.ListActivity;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnera.tag.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import os10.music.musicplayer.player.R;

/**
 * The track list: all tracks, one artist's tracks (the "artist" extra holds its id) or the play
 * queue ("playlist" = "nowplaying", read through TrackCursor). A tap plays the list from that
 * row. In edit mode a row's icon opens its delete button, which removes the track. A long press
 * opens the row's file in the tag editor.
 */
public class TrackBrowserActivity extends ListActivity
        implements ServiceConnection, View.OnClickListener, TextWatcher {
    static Animation iconRotateAnimation;
    static Animation iconRotateBackAnimation;
    static Animation deleteShowAnimation;
    static Animation deleteHideAnimation;
    /**
     * Positions of the rows whose delete button is open, each with that button.
     */
    static HashMap<Integer, Object> deletePositions = new HashMap<Integer, Object>();
    /**
     * Static, so every instance sees the value computed by the most recent onCreate.
     */
    static int indicatorMargin;
    private static final int EDIT_TAGS = 1;

    /**
     * Column order matters: index 0 is _ID, which the playlist branch of queryTracks replaces with
     * an aliased audio_id.
     */
    static final String[] cursorCols = new String[] {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA
    };

    Context mContext;
    ListView trackList;
    TrackBrowserAdapter mAdapter;
    Cursor trackCursor;
    boolean editMode = false;
    boolean showSectionHeaders;
    boolean autoRotateEnabled;
    private String artistId;
    private String playlist;
    /**
     * Last search text; deleteTrack requeries with it so a delete keeps the current filter.
     */
    private String filter = "";
    private Button editButton;
    private ServiceToken serviceToken;
    private AutoRotateObserver rotateObserver;
    private TrackFilterListener filterListener;
    private TrackQueueReceiver queueReceiver = new TrackQueueReceiver(this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mContext = this;
        Intent intent = getIntent();
        // Both extras may be null: no artist means all artists, and no playlist means the library
        // rather than a playlist or the queue.
        artistId = intent.getStringExtra("artist");
        playlist = intent.getStringExtra("playlist");
        setContentView(R.layout.track_browser);
        // The play indicator keeps clear of the section letters by the width of the letter strip.
        indicatorMargin = (int) (24 * getResources().getDisplayMetrics().density);
        // Letters only where the list is sorted by title: the queue and a playlist come in play order.
        showSectionHeaders = (playlist == null || "recentlyadded".equals(playlist)) && MusicUtils.getBooleanPref(this, "SP_SWITCH_ALPHABET_SONGS", true);

        // Title priority: the queue title, then the artist name passed by the caller, then the
        // generic tracks title.
        TextView title = (TextView) findViewById(R.id.titlebar);
        String artistName = intent.getStringExtra("currentartistname");
        if (isQueue()) {
            title.setText(R.string.tracks_queue_title);
        } else if (artistName != null) {
            title.setText(artistName);
        } else {
            title.setText(R.string.tracks_title);
        }
        Button back = (Button) findViewById(R.id.title_buttonleft);
        // The back button appears only for an artist's list or the queue; the top-level list has
        // none.
        back.setVisibility(artistId != null || isQueue() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        editButton = (Button) findViewById(R.id.title_buttonleft_store);
        editButton.setText(R.string.edit_tracks);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(this);
        MusicUtils.updateTabBar(this, R.id.songtab);
        ((TextView) findViewById(R.id.search_filter)).addTextChangedListener(this);
        filterListener = new TrackFilterListener(new TrackBrowserHolder(this));

        trackList = getListView();
        // Created without a cursor; rows appear once the query handler or showQueue supplies one,
        // and isQueue() tells the adapter which mode it is in.
        mAdapter = new TrackBrowserAdapter(this, getApplication(), this, R.layout.track_browser_item, null,
                new String[] {}, new int[] {}, isQueue(), false);
        setListAdapter(mAdapter);
        registerForContextMenu(trackList);

        rotateObserver = new AutoRotateObserver(this, new Handler());
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotateObserver);
        // Called once by hand so autoRotateEnabled has its value before any setting change
        // arrives.
        rotateObserver.onChange(false);
        MusicUtils.initActivity(this, this);
        MusicUtils.registerActivity(this, this);
        // This activity is its own ServiceConnection, so onServiceConnected runs when the bind
        // completes.
        serviceToken = MusicUtils.bindToService(this, this);
        IntentFilter f = new IntentFilter("com.garnera.metachanged");
        // queuechanged is listened for only in queue mode, where the queue itself is the list.
        if (isQueue()) {
            f.addAction("com.garnera.queuechanged");
        }
        registerReceiver(queueReceiver, f);
        if (!isQueue()) {
            // The first load is asynchronous and unfiltered; the handler's two-pass load fills the
            // adapter.
            queryTracks(mAdapter.getQueryHandler(), null, true);
        } else if (MusicUtils.sService != null) {
            showQueue();
        }
    }

    private boolean isQueue() {
        return "nowplaying".equals(playlist);
    }

    void showQueue() {
        // Each call builds a fresh TrackCursor over the service's queue; changeCursor closes the
        // previous cursor.
        mAdapter.changeCursor(new TrackCursor(this, MusicUtils.sService, cursorCols));
    }

    void log(String s) {
        Log.d("TrackBrowserActivity", s);
    }

    /**
     * The tracks of the library, or of the artist, whose titles hold every word of the filter.
     * Asynchronously the handler hands the cursor to the adapter and null is returned.
     */
    Cursor queryTracks(TrackQueryHandler handler, String filter, boolean async) {
        // The base clause skips rows with an empty title and files that are not music.
        StringBuilder where = new StringBuilder();
        where.append(MediaStore.Audio.Media.TITLE + " != '' AND " + MediaStore.Audio.Media.IS_MUSIC + "=1");
        ArrayList<String> args = new ArrayList<String>();
        if (artistId != null) {
            where.append(" AND " + MediaStore.Audio.Media.ARTIST_ID + "=?");
            args.add(artistId);
        }
        // A genre's or a playlist's tracks come from its members; a playlist member's track id is audio_id.
        android.net.Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Defaults serve the library and artist cases: all audio rows, ordered by title key.
        String[] cols = cursorCols;
        String sort = MediaStore.Audio.Media.TITLE_KEY;
        String genre = getIntent().getStringExtra("genre");
        // genre takes precedence over the playlist cases; any artist condition added above still
        // applies.
        if (genre != null) {
            uri = MediaStore.Audio.Genres.Members.getContentUri("external", Long.valueOf(genre));
        } else if ("recentlyadded".equals(playlist)) {
            where.append(" AND " + MediaStore.Audio.Media.DATE_ADDED + ">?");
            // The cutoff is now in seconds minus numweeks weeks: with the default of 2 that is
            // 2*7*86400 = 1209600 seconds back, compared with DATE_ADDED, which is also in
            // seconds.
            args.add(String.valueOf(System.currentTimeMillis() / 1000 - MusicUtils.getIntPref(this, "numweeks", 2) * 7 * 86400));
        } else if (playlist != null && !isQueue()) {
            // Any other playlist value is parsed as a playlist id; the queue value is excluded
            // because it is not numeric.
            uri = MediaStore.Audio.Playlists.Members.getContentUri("external", Long.valueOf(playlist));
            // Cloned so the shared cursorCols array is not changed for later queries.
            cols = cursorCols.clone();
            // Aliasing audio_id as _id keeps lookups by _ID working and makes the row id the
            // track's, not the playlist member entry's.
            cols[0] = MediaStore.Audio.Playlists.Members.AUDIO_ID + " AS " + MediaStore.Audio.Media._ID;
            sort = MediaStore.Audio.Playlists.Members.PLAY_ORDER;
        }
        if (filter != null) {
            // Each space-separated word adds one AND condition, so for "love song" both words must
            // match the title key; doubled spaces give empty words, which are skipped.
            for (String word : filter.split(" ")) {
                if (word.length() == 0) {
                    continue;
                }
                String key = MediaStore.Audio.keyFor(word);
                // Backslash is escaped first, then % and _, so the word's own characters match
                // literally under ESCAPE '\\'; escaping backslash last would double the escapes
                // just added.
                key = key.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
                where.append(" AND " + MediaStore.Audio.Media.TITLE_KEY + " LIKE ? ESCAPE '\\'");
                // Wrapped in % so the word may appear anywhere in the key.
                args.add("%" + key + "%");
            }
        }
        // Filter words reach the query only as bound arguments, not inside the SQL text.
        return handler.queryWithLimit(uri, cols, where.toString(), args.toArray(new String[args.size()]), sort, async);
    }

    /**
     * Removes the row's track: from the queue in queue mode, else from the library.
     */
    void deleteTrack(int position) {
        // Open delete buttons are closed first, since row positions shift after a removal.
        deletePositions.clear();
        if (isQueue()) {
            ((TrackCursor) trackCursor).removeItem(position);
            // The queue cursor is kept; notifying the adapter redraws the rows from its changed
            // content.
            mAdapter.notifyDataSetChanged();
        } else if (trackCursor.moveToPosition(position)) {
            // Reads the library id at that row, then requeries synchronously with the current
            // filter so the list drops the deleted track at once.
            long id = trackCursor.getLong(trackCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            MusicUtils.deleteTracks(this, new long[] { id });
            mAdapter.changeCursor(queryTracks(mAdapter.getQueryHandler(), filter, false));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Plays the whole current cursor, starting at the tapped row.
        MusicUtils.playAll(this, trackCursor, position);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, EDIT_TAGS, 0, R.string.edit_tags_menu);
    }

    /**
     * Edit tags reads the row's file into a Music for the tag editor; an unreadable file opens
     * nothing and shows the editor's read error.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() != EDIT_TAGS) {
            return super.onContextItemSelected(item);
        }
        // Moves the cursor to the row the menu was opened for before reading its file path.
        trackCursor.moveToPosition(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        String path = trackCursor.getString(trackCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        try {
            // getTagOrCreateDefault gives an empty tag for a file that has none, so a tagless file
            // still opens with blank fields; a read failure lands in the catch.
            Tag tag = AudioFileIO.read(new File(path)).getTagOrCreateDefault();
            startActivity(new Intent(this, EditTagActivity.class).putExtra("music", new Music(path,
                    tag.getFirst(FieldKey.TITLE), tag.getFirst(FieldKey.ARTIST), tag.getFirst(FieldKey.ALBUM),
                    tag.getFirst(FieldKey.GENRE), tag.getFirst(FieldKey.TRACK), tag.getFirst(FieldKey.YEAR),
                    tag.getFirst(FieldKey.COMMENT))));
        } catch (Exception e) {
            Toast.makeText(this, R.string.info_readError, Toast.LENGTH_SHORT).show();
        }
        // True in both outcomes, since the item was handled.
        return true;
    }

    /**
     * The left button closes the screen; the right one turns edit mode on or off. Setting the
     * adapter again makes the rows anew, with or without their edit icons.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.title_buttonleft) {
            finish();
        } else {
            editMode = !editMode;
            // Open delete buttons are dropped with the mode switch.
            deletePositions.clear();
            editButton.setText(editMode ? R.string.edit_done : R.string.edit_tracks);
            setListAdapter(mAdapter);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        filter = s.toString();
        // Filtering runs with filterListener, which redraws the list when the filter completes;
        // filter is kept for deleteTrack.
        mAdapter.getFilter().filter(filter, filterListener);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // On each connection the queue view is rebuilt from the service.
        if (isQueue() && MusicUtils.sService != null) {
            showQueue();
        }
        MusicUtils.onServiceBound(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicUtils.onActivityResume(this);
        // Forces every visible row to rebind, so state that changed while the screen was hidden,
        // such as the current track, is shown.
        trackList.invalidateViews();
    }

    /**
     * trackList is cleared first, so a query that completes later is dropped.
     */
    @Override
    public void onDestroy() {
        trackList = null;
        MusicUtils.unbindFromService(serviceToken);
        unregisterReceiver(queueReceiver);
        getContentResolver().unregisterContentObserver(rotateObserver);
        // Closes the adapter's cursor.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }
}
