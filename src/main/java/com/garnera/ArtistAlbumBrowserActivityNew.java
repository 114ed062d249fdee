/*
 * Shows the device's artists from MediaStore in a list, with a search header, an "all albums"
 * header row, an alphabet index and a context menu of play, queue, playlist and delete actions.
 * onCreate builds the views and binds to the playback service, and onServiceConnected then creates
 * or reuses the ArtistAdapter and starts a query through queryArtists. onCursorUpdated takes each
 * new cursor: it shows the empty view or the list, restores a saved scroll position and registers
 * a metadata broadcast receiver. dataCursor, artistAdapter and playlistId are shared by click,
 * menu and key handlers. The static savedFirstVisible and savedTopOffset carry the scroll position
 * from onDestroy of one instance to the next. onDestroy tears all of this down.
 */
package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easyandroid.thememanager.o;
import com.garnera.stats.StatsHelper;
import com.garnera.util.AppFeatures;
import com.garnera.util.UnreadMarkers;
import com.garnera.view.MusicImageIndex;

import java.text.Collator;
import java.util.Arrays;

import os10.music.musicplayer.player.R;

public class ArtistAlbumBrowserActivityNew extends BaseActivity
        implements ServiceConnection, View.OnCreateContextMenuListener
{
   
    private ListView listView;
    private Button storeButton;
    
    private String artistName;
    /**
     * Cursor row (header rows already subtracted) of the artist whose context menu was opened
     * last; context action 5 uses it as the starting artist.
     */
    private int mSelectedPosition;
    /**
     * Row id of the artist whose context menu was opened last; most context actions act on this
     * id.
     */
    private long artistId;
    /**
     * Artist name from that row, used as the menu title and in the delete description.
     */
    private String itemName;
    
    private ServiceToken serviceToken;
    private SettingsObserver settingsObserver;

    ArtistAdapter artistAdapter;
    /**
     * Set by onRetainNonConfigurationInstance so that onDestroy leaves the adapter's cursor open
     * for the next instance.
     */
    private boolean configChanging = false;
    
    /**
     * Receives the delayed message 0 sent when the cursor is empty; onPause drops its pending
     * messages.
     */
    Handler refreshHandler = new ArtistAlbumHandler(this);
    
    private OrientationEventListener orientationListener;
    /**
     * Only ever cleared (in updateOrientation when the configuration is portrait); no shown code
     * sets it to true.
     */
    boolean landscapeMode = false;
    /**
     * Mirrors the system accelerometer-rotation setting, read again on each updateOrientation.
     */
    boolean autoRotateEnabled = false;
    
    public Context mContext;
    /**
     * Cursor used by the click, context-menu and editing code; onServiceConnected assigns it from
     * the adapter.
     */
    Cursor dataCursor;
    /**
     * "nowplaying" selects queue handling and the playlist receiver; null turns off key editing in
     * dispatchKeyEvent.
     */
    private String playlistId;
    /**
     * Static so the scroll position outlives the activity; -1 means nothing saved. Written in
     * onDestroy and restored in onCursorUpdated only while tabs are shown.
     */
    private static int savedFirstVisible = -1;
    private static int savedTopOffset = -1;
    private boolean showTabs = false;
    
    private View mHeaderView;
    
    int orientationCount = 0;
    private View searchFilterHeader;
    TextView searchFilterField;
    TextView searchTextView;
    
    StatsHelper statsHelper;
    /**
     * Channel entry from the application's metadata; stays null when the entry or the package is
     * missing.
     */
    String umengChannel = null;
    
    MusicImageIndex alphabetIndex;
    /**
     * Preference value as last applied; onResume compares it with the current preference.
     */
    boolean alphabetIndexEnabled;
    
    /**
     * Passes the "onlyContact" extra (default false) to the index and installs its touch handler.
     */
    private void initAlphabetIndex() {
        boolean onlyContact = getIntent().getBooleanExtra("onlyContact", false);
        alphabetIndex.setOnlyContact(onlyContact);
        alphabetIndex.setOnTouchListener(new AlphabetTouchListener(this));
    }

    /**
     * Main-thread handler used by selectPositionLater to defer work until the current event
     * finishes.
     */
    Handler mHandler = new Handler();
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Window features have to be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("withtabs", false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // A saved instance state wins over the intent extra, so the artist survives re-creation.
        if (savedInstanceState != null) {
            artistName = savedInstanceState.getString("artist");
        } else {
            artistName = intent.getStringExtra("artist");
        }
        setContentView(R.layout.media_picker_activity);
        
        alphabetIndex = (MusicImageIndex) findViewById(R.id.contents_rightimage);
        // Defaults to true, so the index shows unless the user has turned it off.
        alphabetIndexEnabled = MusicUtils.getBooleanPref(this, "SP_SWITCH_ALPHABET_ARTISTS", true);
        alphabetIndex.setVisibility(alphabetIndexEnabled ? View.VISIBLE : View.GONE);
        o.a(this, alphabetIndex,
              "contents_rightimage",
              1200);
        initAlphabetIndex();
        
        
        // The bitmap is decoded only to read its width; thumbWidth is static and so shared by all
        // instances.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.default_theme2_contents_rightimage);
        thumbWidth = thumb.getWidth();

        TextView title = (TextView) findViewById(R.id.titlebar);
        title.setText(R.string.titlebarartist);
        findViewById(R.id.title_buttonleft).setVisibility(View.GONE);
        storeButton = (Button) findViewById(R.id.title_buttonleft_store);
        storeButton.setText(R.string.menu_settings);
        storeButton.setOnClickListener(settingsClickListener);
        storeButton.setVisibility(View.VISIBLE);

        // The result decides whether the scroll position is saved in onDestroy and restored in
        // onCursorUpdated.
        showTabs = MusicUtils.updateTabBar(this, R.id.artisttab);
        
        listView = getListView();
        listView.setOnCreateContextMenuListener(this);
        listView.setTextFilterEnabled(true);
        addHeaders();
        
        // An adapter kept across a configuration change comes back here. It is pointed at this
        // instance and reattached, and onServiceConnected then reuses its cursor instead of
        // querying again.
        artistAdapter = (ArtistAdapter) getLastNonConfigurationInstance();
        
        if (artistAdapter != null) {
            artistAdapter.setActivity(this);
            setListAdapter(artistAdapter);
        }

        // The list is filled only after the service connects, in onServiceConnected.
        serviceToken = MusicUtils.bindToService(this, this);

        settingsObserver = new SettingsObserver(this, new Handler());
        // The true argument also watches every setting under Settings.System; onDestroy
        // unregisters the observer.
        mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        
        // Posting to the list makes the runnable run after the current layout pass.
        listView.post(new ArtistRefreshRunnable(this));
        
        mHeaderView.setOnClickListener(new ArtistAlbumPickListener(this));
        
        FrameLayout rootView = (FrameLayout) findViewById(R.id.root);
        o.a(this, rootView,
                "activity_bg_color",
                1000);
        
        MusicUtils.initActivity(this, this);
        MusicUtils.registerActivity(this, this);
        
        SharedPreferences preferences = this.getSharedPreferences(
                "music.sharedpreferences", 0);

        // While "coverflow" is true (its default), system auto-rotate is switched on if it is off,
        // and the flag is written back as true.
        boolean followSystem = preferences.getBoolean("coverflow", true);
        if (followSystem) {
            boolean systemRotate = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
            if (!systemRotate) {
                Settings.System.putInt(getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 1);
            }
            preferences.edit().putBoolean("coverflow", true).commit();
        }
        
        // A missing package only logs the exception, which leaves umengChannel null.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(
                    "com.garnera", PackageManager.GET_META_DATA);
            Object obj = info.metaData.get("UMENG_CHANNEL");
            if (obj != null) {
                this.umengChannel = obj.toString();
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        
        // statsHelper stays null when stats are disabled, and onDestroy checks for that.
        if(AppFeatures.isStatsEnabled(this)){
        statsHelper = new StatsHelper(this);
        statsHelper.setCallback(new ActivityStateCallback(this));
        }
    }
    
    View.OnClickListener settingsClickListener = new ArtistSettingsClickListener(this);
    
    
	/**
	 * The position is handed to the runnable, which runs on the main thread after the current
	 * event.
	 */
	void selectPositionLater(final int selPosition){	
		mHandler.post(new ArtistErrorDialogRunnable(this, selPosition));
	}
	
    static int thumbWidth;
    
    final void onCursorReady() {
    }
    
    /**
     * Hook called by onCursorUpdated once a non-null cursor is in place; it does nothing here.
     */
    void onReady() {
    }

    private BroadcastReceiver mediaScanReceiver = new MediaScanReceiver(this);

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * swallowing it lets teardown call this without knowing which receiver was registered.
     */
    private void unregisterSafely(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex) {
        }
    }

    /**
     * Only one of these two is registered per instance, chosen by playlistId in onCursorUpdated
     * and onDestroy.
     */
    private BroadcastReceiver metaChangedReceiver = new ArtistAlbumRefreshReceiver(this);
    private BroadcastReceiver playlistReceiver = new ArtistAlbumQueueReceiver(this);

    /**
     * In now-playing mode the selected row is removed from the MovableCursor in memory, with its
     * view hidden while the list redraws, and needsRefresh is set when the row is not the current
     * queue position. Otherwise the playlist member with the row's _ID is deleted through the
     * provider. The activity finishes when the last row goes; otherwise the selection stays at the
     * same index, e.g. deleting index 0 of 3 rows leaves 2 rows with index 0 selected.
     */
    private void deleteSelectedItem() {
        int childCount = dataCursor.getCount();
        int selectedIndex = listView.getSelectedItemPosition();

        // Does nothing on an empty list or when no row is selected (position -1).
        if (childCount != 0 && selectedIndex >= 0) {
            if ("nowplaying".equals(playlistId)) {
                try {
                    if (selectedIndex != MusicUtils.sService.getQueuePosition())
                        needsRefresh = true;
                }
                catch (RemoteException ex) {
                }
                View select = listView.getSelectedView();
                select.setVisibility(View.GONE);
                listView.invalidateViews();
                ((MovableCursor) dataCursor).removeItem(selectedIndex);
                select.setVisibility(View.VISIBLE);
                listView.invalidateViews();
            } else {
                int colIndex = dataCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members._ID);
                dataCursor.moveToPosition(selectedIndex);
                long itemId = dataCursor.getLong(colIndex);
                Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", Long.valueOf(playlistId));
                Uri toDelete = ContentUris.withAppendedId(uri, itemId);
                getContentResolver().delete(toDelete, null, null);
                if (--childCount == 0)
                    finish();
                else
                    listView.setSelection(selectedIndex < childCount ? selectedIndex : childCount);
            }
        }
    }
    
    /**
     * Puts the search header back to idle: the label shows, the input field is hidden and
     * unfocused, and the keyboard is closed. onResume calls it.
     */
    private void resetSearchView(){
        if (searchTextView != null) {
 
            searchTextView.setVisibility(View.VISIBLE);
            searchFilterField.setVisibility(View.GONE);
            searchFilterField.clearFocus();
            toggleSoftInput(false);
        }
    }

    /**
     * Set when the queue's order or contents change locally.
     */
    boolean needsRefresh = false;
    private boolean reloadPending = false;

    /**
     * Queries artists with a non-empty name in the default sort order. A filter is split on single
     * spaces, and each word becomes a MediaStore key wrapped as "%key%". One LIKE clause is added
     * per word, so every word has to match. For example, "foo bar" gives two clauses and two
     * patterns, in the same order. With a handler the query runs asynchronously under token 0 and
     * null is returned; without one, the cursor is returned directly.
     */
    final Cursor queryArtists(AsyncQueryHandler handler, String filter) {
        Uri curItemUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String[] cols = new String[] {
                MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS
        };
        StringBuilder where = new StringBuilder();

        where.append(MediaStore.Audio.Artists.ARTIST + " != ''");
        String whereclause = where.toString();

        String sortorder = MediaStore.Audio.Artists.DEFAULT_SORT_ORDER;

        String[] accepts = null;
        if (filter != null) {
            accepts = filter.split(" ");
            String[] keyWords = new String[accepts.length];
            Collator col = Collator.getInstance();
            col.setStrength(Collator.PRIMARY);
            for (int i = 0; i < accepts.length; i++) {
                String key = MediaStore.Audio.keyFor(accepts[i]);
                Log.d("Spread", "key[" + key + "]");
                // escape the LIKE wildcards so each word is matched literally
                key = key.replace("\\", "\\\\");
                // Backslashes are doubled first; otherwise the backslashes added for % and _ would
                // be doubled as well.
                key = key.replace("%", "\\%");
                key = key.replace("_", "\\_");
                keyWords[i] = "%" + key + "%";
            }
            for (int i = 0; i < accepts.length; i++) {

                // ESCAPE '\' makes the escaped wildcards match literally, and each "?" takes the
                // pattern at the same index in accepts.
                whereclause += " AND " + MediaStore.Audio.Media.ARTIST_KEY + " LIKE ? ESCAPE '\\'";
            }
            accepts = keyWords;
        }
        if (handler != null) {
            handler.startQuery(0, null, curItemUri,
                    cols, whereclause.toString(), accepts, sortorder);
            return null;
        } else {
            return MusicUtils.query(this, curItemUri,
                    cols, whereclause.toString(), accepts, sortorder);
        }

    }

    /**
     * Moving up needs a row above, and moving down needs a row below; otherwise nothing happens. A
     * MovableCursor is reordered in memory, the list is redrawn and the selection follows the row.
     * Otherwise the row swaps PLAY_ORDER with its neighbour: moving up a row with order 5 gives it
     * 4, then the row above gets 5.
     */
    private void moveItem(boolean up) {
        int count = dataCursor.getCount();
        int currentPlaying = listView.getSelectedItemPosition();
        if (up ? currentPlaying < 1 : currentPlaying >= count - 1)
            return;

        if (dataCursor instanceof MovableCursor) {
            int newPosition = up ? currentPlaying - 1 : currentPlaying + 1;
            ((MovableCursor) dataCursor).moveItem(currentPlaying, newPosition);
            ((ArtistAdapter) getListAdapter()).notifyDataSetChanged();
            getListView().invalidateViews();
            needsRefresh = true;

            if (up)
                listView.setSelection(currentPlaying - 1);
            else
                listView.setSelection(currentPlaying + 1);
        } else {
            // Long.valueOf below requires playlistId to be numeric here.
            int colIndex = dataCursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.PLAY_ORDER);
            dataCursor.moveToPosition(currentPlaying);
            int curPlayOrder = dataCursor.getInt(colIndex);
            long playlist = Long.valueOf(playlistId);

            Uri toupdate = MediaStore.Audio.Playlists.Members.getContentUri("external", playlist);

            ContentValues values = new ContentValues();
            String where = "_id=?";
            String[] whereArgs = new String[1];

            ContentResolver resolver = getContentResolver();

            if (up) {
                values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, curPlayOrder - 1);
                // Column 0 is taken as the member _id in the "_id=?" update.
                whereArgs[0] = dataCursor.getString(0);
                resolver.update(toupdate, values, where, whereArgs);

                dataCursor.moveToPrevious();
            } else {
                values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, curPlayOrder + 1);
                whereArgs[0] = dataCursor.getString(0);
                resolver.update(toupdate, values, where, whereArgs);

                dataCursor.moveToNext();
            }

            // put overwrites the earlier value, so the neighbour the cursor now points at receives
            // the moved row's original order.
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, curPlayOrder);
            whereArgs[0] = dataCursor.getString(0);
            resolver.update(toupdate, values, where, whereArgs);

        }
    }

    /**
     * The branch depends on the dataCursor field, not on the data argument. With no cursor, the
     * buttons and search header are hidden, the empty view shows, any context menu closes and
     * message 0 is sent after 1000 ms. With a cursor, the list shows, a saved scroll position may
     * be restored, the matching receiver is registered and it is fed a synthetic metachanged
     * intent so its state updates at once. A true stay keeps the saved position for a later
     * restore.
     */
    public void onCursorUpdated(Cursor data, boolean stay) {
        if (artistAdapter != null) {
            artistAdapter.changeCursor(data);
            
            if(dataCursor == null){
                    findViewById(R.id.button_group1).setVisibility(View.INVISIBLE);
                    if (searchFilterHeader != null) {
                        searchFilterHeader.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.search_filter_header).setVisibility(View.GONE);
                    }
                    MusicUtils.showEmptyView(this);

                    this.closeContextMenu();

                    refreshHandler.sendEmptyMessageDelayed(0, 1000); 
            }else{
                    findViewById(R.id.button_group1).setVisibility(View.VISIBLE);
                    MusicUtils.hideEmptyView(this);
                    showTabs = MusicUtils.updateTabBar(this, R.id.artisttab);
                    
                    onReady();
                    
                    // The adapter is set again before setSelectionFromTop so the restored position
                    // applies to a fresh list.
                    if(savedFirstVisible >= 0 && showTabs){
                        ListView listView = getListView();
                        listView.setAdapter(artistAdapter);
                        listView.setSelectionFromTop(savedFirstVisible, savedTopOffset);
                        if(!stay){
                            savedFirstVisible = -1;
                        }
                    }
                    IntentFilter f = new IntentFilter();
                    f.addAction("com.garnera.metachanged");
                    f.addAction("com.garnera.queuechanged");
                    if ("nowplaying".equals(playlistId)) {
                        try {
                            int selectedPosition = MusicUtils.sService.getQueuePosition();
                            setSelection(selectedPosition);
                            // Invoking onReceive directly updates the state for the current track
                            // without waiting for a broadcast.
                            registerReceiver(playlistReceiver, new IntentFilter(f));
                            playlistReceiver.onReceive(this, new Intent("com.garnera.metachanged"));
                        } catch (RemoteException ex) {
                        }
                    } else {
                        // Selects the first row whose _ID text equals the "artist" extra;
                        // with no match the selection is unchanged.
                        String key = getIntent().getStringExtra("artist");
                        if (key != null) {
                            int keyidx = dataCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                            dataCursor.moveToFirst();
                            while (!dataCursor.isAfterLast()) {
                                String artist = dataCursor.getString(keyidx);
                                if (artist.equals(key)) {
                                    int pos = dataCursor.getPosition();
                                    setSelection(pos);
                                    break;
                                }
                                dataCursor.moveToNext();
                            }
                        }
                        registerReceiver(metaChangedReceiver, new IntentFilter(f));
                        metaChangedReceiver.onReceive(this, new Intent("com.garnera.metachanged"));
                    }
            }
        }
    }
    
    /**
     * Depends on searchFilterField, which addHeaders assigns.
     */
    final void toggleSoftInput(boolean set) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (set) {
            imm.showSoftInput(searchFilterField, 0);
        } else {
            imm.hideSoftInputFromWindow(searchFilterField.getWindowToken(), 0);
        }
    }

    /**
     * Inflates the search header and an artist_item row used as the "all albums" header, hides
     * that row's indicator, themes it and wires the search listeners.
     */
    public void addHeaders() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View searchHeader = layoutInflater.inflate(R.layout.search_filter, listView, false);
        View albumList = layoutInflater.inflate(R.layout.artist_item, listView, false);
        mHeaderView = albumList;
        
        mHeaderView.findViewById(R.id.indicator).setVisibility(View.GONE);
        
        TextView textView2 = (TextView)albumList.findViewById(R.id.line2);
        
        
        ImageView listDivider = (ImageView) albumList.findViewById(R.id.list_divider);
        RelativeLayout listItem = (RelativeLayout) albumList.findViewById(R.id.aritst_item_layout);
        textView2.setText(R.string.all_albums);
        
        if (searchHeader != null) {
            o.a(mContext, listDivider, "list_divider",
                    1002);
            
            o.a(mContext, listItem, "listitem_bg",
                    1002);
            
            MusicUtils.setupSearchFilter(this, searchHeader);
            searchHeader.setVisibility(View.VISIBLE);
            searchFilterField = (TextView) searchHeader.findViewById(R.id.search_filter);
            searchTextView = (TextView) searchHeader.findViewById(R.id.search_textview);
            searchTextView.setOnTouchListener(new ArtistSearchTouchListener(this));
            searchFilterField.addTextChangedListener(new SearchTextWatcher(this));

            while (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(searchHeader);
                listView.removeHeaderView(mHeaderView);
            }

            // The search header comes first and "all albums" second. Artist rows therefore sit
            // getHeaderViewsCount() positions down, which onListItemClick and onCreateContextMenu
            // subtract.
            listView.addHeaderView(searchHeader, null, true);
            listView.addHeaderView(mHeaderView, null, true);

            listView.setHeaderDividersEnabled(true);

        }
    }

    @Override
    public ViewGroup getMenuContainer() {
        return (ViewGroup)findViewById(R.id.menu_container);
    }
    

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Editing keys apply only to a playlist, on key down with a modifier held (non-zero meta
        // state). DEL deletes the selected row, and DPAD up and down move it.
        if (playlistId != null) {
            if (event.getMetaState() == 0 || event.getAction() != KeyEvent.ACTION_DOWN)
                return super.dispatchKeyEvent(event);

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DEL:
                    deleteSelectedItem();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    moveItem(true);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    moveItem(false);
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For request 11, a result of 0 finishes the activity and any other result re-runs the
        // unfiltered query. For request 4 (CreatePlaylist, started from the context menu), the
        // artist's tracks go to the playlist whose id is the last segment of the returned URI.
        switch (requestCode) {
            case 11:
                if(resultCode == 0){
                    finish();
                } else {
                    queryArtists(artistAdapter.getQueryHandler(), null);
                }
                break;
            case 4: {
                if (resultCode != RESULT_OK)
                    break;
                Uri uri = intent.getData();
                if (uri != null)
                    MusicUtils.addToPlaylist(this, MusicUtils.getSongListForArtist(this, artistId),
                            (long) Integer.valueOf(uri.getLastPathSegment()).intValue());
                break;
            }

        }

    }


    /**
     * Context actions all act on artistId, except 5, which plays the tracks of every listed artist
     * in list order, from the first track of the artist at mSelectedPosition.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 10: {
                long[] list = MusicUtils.getSongListForArtist(this, artistId);
                Bundle b = new Bundle();
                String f = getString(R.string.delete_song_desc);
                String desc = String.format(f, itemName);
                b.putString("description", desc);

                b.putLongArray("items", list);
                Intent intent = new Intent();
                intent.setClass(this, DeleteItems.class);
                intent.putExtras(b);
                // A negative request code means no result comes back to onActivityResult.
                startActivityForResult(intent, -1);
                return true;
            }

            case 5: {
                long[] list = new long[0];
                int start = 0;
                // Walks every row until moveToPosition fails past the end; column 0 is the artist
                // _ID from the queryArtists projection. start is the offset of the selected
                // artist's first track: with 3, 2 and 4 tracks and position 1, the list has 9 ids
                // and start is 3.
                for (int i = 0; dataCursor.moveToPosition(i); i++) {
                    long[] tracks = MusicUtils.getSongListForArtist(this, dataCursor.getLong(0));
                    if (i == mSelectedPosition) {
                        start = list.length;
                    }
                    list = Arrays.copyOf(list, list.length + tracks.length);
                    System.arraycopy(tracks, 0, list, list.length - tracks.length, tracks.length);
                }
                MusicUtils.playAll(this, list, start);
                return true;
            }

            case 12: {
                long[] list = MusicUtils.getSongListForArtist(this, artistId);
                MusicUtils.addToNowPlaying(this, list);
                return true;
            }
            case 4: {
                Intent intent = new Intent();
                intent.setClass(this, CreatePlaylist.class);
                startActivityForResult(intent, 4);
                return true;
            }

            // The playlist id comes from the intent attached to each playlist item in
            // onCreateContextMenu.
            case 3: {

                MusicUtils.addToPlaylist(this, MusicUtils.getSongListForArtist(this, artistId),
                        item.getIntent().getLongExtra("playlist", 0));

                return true;
            }
            case 2:
            	MusicUtils.playArtist(this, artistId);
            	return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The search and "all albums" header rows carry no artist (their id is -1).
        if (dataCursor == null || mi.id < 0) {
            return;
        }
        // mi.position counts the header rows, so they are subtracted to get the cursor row.
        mSelectedPosition = mi.position - listView.getHeaderViewsCount();
        artistId = mi.id;
        dataCursor.moveToPosition(mSelectedPosition);
        itemName = dataCursor.getString(dataCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
        menu.setHeaderTitle(itemName);
        menu.add(0, 2, 0, R.string.artist_menu_play);
        menu.add(0, 12, 0, R.string.artist_menu_add_to_now_playing);
        // One item 3 per playlist, its id in the intent's "playlist" extra.
        SubMenu sub = menu.addSubMenu(0, 0, 0, R.string.artist_menu_add_to_playlist);
        sub.add(0, 4, 0, R.string.artist_menu_new_playlist);
        // The playlists are sorted by name, and each cursor is closed after the submenu is built.
        Cursor playlists = MusicUtils.query(this, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME },
                null, null, MediaStore.Audio.Playlists.NAME);
        if (playlists != null) {
            while (playlists.moveToNext()) {
                sub.add(0, 3, 0, playlists.getString(1)).setIntent(
                        new Intent().putExtra("playlist", playlists.getLong(0)));
            }
            playlists.close();
        }
        menu.add(0, 10, 0, R.string.artist_menu_delete);
        // Action 5 depends on mSelectedPosition, set above.
        menu.add(0, 5, 0, R.string.artist_menu_play_from_here);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The scroll position is saved only while tabs are shown, as the top offset of the first
        // visible child.
        ListView lv = getListView();
        if (lv != null && showTabs) {
            savedFirstVisible = lv.getFirstVisiblePosition();
            View v = lv.getChildAt(0);
            if (v != null) {
                savedTopOffset = v.getTop();
            }
        }
        MusicUtils.unbindFromService(serviceToken);
        getContentResolver().unregisterContentObserver(settingsObserver);
        // Only the receiver matching playlistId is unregistered, mirroring onCursorUpdated.
        try {
            if ("nowplaying".equals(playlistId)) {
                unregisterSafely(playlistReceiver);
            } else {
                unregisterSafely(metaChangedReceiver);
            }
        } catch (IllegalArgumentException ex) {
        }

        // changeCursor(null) releases the cursor, except when the adapter is being handed to the
        // next instance.
        if (!configChanging && artistAdapter != null) {
            artistAdapter.changeCursor(null);
        }
        setListAdapter(null);
        artistAdapter = null;

        unregisterSafely(mediaScanReceiver);
        
        if(statsHelper != null){
            statsHelper.onDestroy();
        }
        
        super.onDestroy();
    }

    /**
     * Clicks do nothing on an empty list or on a header row. Artists with more than one album open the album list;
     * otherwise the single-album screen opens. In both cases the row id is passed as a string
     * under "artist".
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if(dataCursor.getCount() == 0) {  
             return;
        }   
        
        Cursor cursor = artistAdapter.getCursor();
        // Header rows map to a negative index, so moveToPosition fails and the click is ignored.
        if (!cursor.moveToPosition(position - l.getHeaderViewsCount())) {
            return;
        }
        int albumcount = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));  
        if(albumcount > 1){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setClass(this, SingerAlbumBrowserActivity.class);
        intent.putExtra("artist", Long.valueOf(id).toString());
        intent.putExtra("withtabs", true);
        intent.putExtra("fromartist", true);
        startActivity(intent);
        // Passing 0 for both animations opens the next screen with no transition.
        overridePendingTransition(0, 0);
        }
        else{
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setClass(this, OneAlbumBrowserActivity.class);
        intent.putExtra("artist", Long.valueOf(id).toString());
        intent.putExtra("withtabs", true);
        intent.putExtra("fromalbum", false);
        intent.putExtra("fromsinger", false);
        intent.putExtra("fromartist", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The listener is created in updateOrientation, which onResume calls, so it exists by the
        // time onPause runs.
        orientationListener.disable();
        refreshHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Each resume starts with the search input closed and the rows redrawn.
        resetSearchView();
        if (dataCursor != null)
            getListView().invalidateViews();
        updateOrientation();
        MusicUtils.onActivityResume(this);
        
        UnreadMarkers.updateUnreadMarker((ImageView) findViewById(R.id.tab_unread), this,
                "is_unread_settings", 220);
        
        // alphabet index
        if (alphabetIndexEnabled != MusicUtils.getBooleanPref(this,
                "SP_SWITCH_ALPHABET_ARTISTS", true) && artistAdapter != null) {
            alphabetIndexEnabled = !alphabetIndexEnabled;
            artistAdapter.notifyDataSetChanged();
            alphabetIndex.setVisibility(alphabetIndexEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The adapter is returned to the next instance through getLastNonConfigurationInstance in
        // onCreate.
        configChanging = true;
        return artistAdapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outcicle) {
        // Read back in onCreate in preference to the intent extra.
        outcicle.putString("artist", artistName);
        super.onSaveInstanceState(outcicle);

    }

    @Override
    public void onServiceConnected(ComponentName classname, IBinder obj) {

        IntentFilter f = new IntentFilter();
        f.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        f.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Scanner and unmount broadcasts carry file: URIs, and without this data scheme the filter
        // would not match them.
        f.addDataScheme("file");
        registerReceiver(mediaScanReceiver, f);

        // The adapter's two boolean arguments come from playlistId: the first is true for
        // "nowplaying", and the second for any other playlist except "podcasts" and
        // "recentlyadded".
        if (artistAdapter == null) {
            artistAdapter = new ArtistAdapter(this, getApplication(), this,
                    R.layout.artist_item, null, new String[] {}, new int[] {},
                    "nowplaying".equals(playlistId),
                    playlistId != null && !playlistId.equals("podcasts") && !playlistId.equals("recentlyadded"));
            setListAdapter(artistAdapter);
            queryArtists(artistAdapter.getQueryHandler(), null);
        } else {
            dataCursor = artistAdapter.getCursor();
            // If the cursor is valid, we can just swap in the new one
            if (dataCursor != null) {
                onCursorUpdated(dataCursor, false);
            } else {
                // if there isn't a cursor yet, have the query handler fire
                // one
                queryArtists(artistAdapter.getQueryHandler(), null);
            }
        }
        MusicUtils.onServiceBound(this);
    }


    @Override
    public void onServiceDisconnected(ComponentName classname) {
        // Without the playback service the screen cannot work, so it closes.
        finish();
    }
    
    public void updateOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscapeMode = false;
        }

        // Defaults to 1 (auto-rotate on) when the setting is missing.
        int rotationSetting = Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 1);
        Log.d("AlbumBrowserActivity", "Get orientation " + rotationSetting);
        if (rotationSetting == 1) {
            autoRotateEnabled = true;
        } else {
            autoRotateEnabled = false;
        }

        // The listener is created once and reused; each resume enables it again and onPause
        // disables it.
        if (orientationListener == null) {
            orientationListener = new ArtistOrientationListener(this, this);
        }
        orientationListener.enable();
    }
}
