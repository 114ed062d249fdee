/*
 * Holds the state shared across the process: the bound service, the contexts bound through
 * bindToService, weak references to registered screens, an album art cache and a capped debug log.
 * Screens bind and unbind by token; sService is cleared when the last binding goes, and
 * handleServiceConnected refreshes each live screen's now-playing button. Library helpers turn
 * cursors and artist or album ids into track id lists, which playAll, addToNowPlaying and
 * deleteTracks pass to the service. Tab and empty-view helpers switch screens with the "withtabs"
 * extra and show or hide the list according to the storage state.
 */
package com.garnera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.format.Time;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TabWidget;

import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import os10.music.musicplayer.player.R;

/**
 * Static helpers shared by the screens: the binding to the playback service, queries of the media
 * library, preferences, the tab bar, album art and the debug log.
 */
public class MusicUtils {
    /**
     * The one reference to the bound service. ServiceConnectionWrapper sets and clears it.
     */
    static IMusicService sService;
    /**
     * -1 until updateTabBar finds the highlighted tab among its children; after that, that child's
     * index.
     */
    static int currentTabIndex = -1;
    static Time logTime = new Time();

    private static final String PREFS = "music.sharedpreferences";
    /**
     * One wrapper per bound context, so each token unbinds its own connection.
     */
    private static final HashMap<Context, ServiceConnectionWrapper> connections = new HashMap<Context, ServiceConnectionWrapper>();
    /**
     * Weak, so a finished screen can be collected; registerActivity prunes the cleared entries.
     */
    private static final ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
    /**
     * Null results are cached too, so an album without art is not queried again until storage is
     * unmounted.
     */
    private static final HashMap<Long, Bitmap> artCache = new HashMap<Long, Bitmap>();
    /**
     * Capped at 100 entries by debugLog.
     */
    private static final LinkedList<LogEntry> log = new LinkedList<LogEntry>();

    // Service binding

    static ServiceToken bindToService(Activity activity, ServiceConnection callback) {
        // A screen inside a parent binds through that parent, so the binding lives as long as the
        // host.
        Activity real = activity.getParent() != null ? activity.getParent() : activity;
        ContextWrapper cw = new ContextWrapper(real);
        // startService creates the service and keeps it running beyond the binding; binding with
        // flags 0 would not create it.
        cw.startService(new Intent(cw, MediaPlaybackService.class));
        ServiceConnectionWrapper sb = new ServiceConnectionWrapper(callback);
        if (cw.bindService(new Intent(cw, MediaPlaybackService.class), sb, 0)) {
            // Only a successful bind is recorded and returns a token; null means there is nothing
            // to unbind.
            connections.put(cw, sb);
            return new ServiceToken(cw);
        }
        return null;
    }

    static void unbindFromService(ServiceToken token) {
        if (token == null) {
            return;
        }
        ServiceConnectionWrapper sb = connections.remove(token.wrappedContext);
        if (sb != null) {
            token.wrappedContext.unbindService(sb);
        }
        // sService is cleared once no context is bound, which turns every helper that checks it
        // into a no-op.
        if (connections.isEmpty()) {
            sService = null;
        }
    }

    /**
     * Refreshes the now-playing button of every registered screen once the service is there.
     */
    static void handleServiceConnected() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            // Collected references and finishing screens are skipped.
            if (a != null && !a.isFinishing()) {
                updateNowPlaying(a);
            }
        }
    }

    static void onServiceBound(Activity activity) {
        updateNowPlaying(activity);
    }

    static boolean isPlayerReady() {
        try {
            // A service without a path has no track, so the now-playing button stays hidden.
            return sService != null && sService.getPath() != null;
        } catch (RemoteException ex) {
            return false;
        }
    }

    // Media library

    static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // Null both without a resolver and when the provider refuses the operation, so callers
            // check for null instead of catching.
            if (resolver == null) {
                return null;
            }
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException ex) {
            return null;
        }
    }

    static SectionIndexer createAlphabetIndexer(Cursor cursor, String column) {
        // Sections are a blank plus A to Z over the given column.
        return new PrefixAlphabetIndexer(cursor, cursor.getColumnIndexOrThrow(column), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }

    /**
     * Track ids of the rows: the audio_id column where there is one (playlist members), else _id.
     */
    static long[] getSongListForCursor(Cursor cursor) {
        if (cursor == null) {
            return new long[0];
        }
        // In playlist member rows, _id is the member row, not the track, so audio_id is preferred
        // when present.
        int col = cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
        if (col < 0) {
            col = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        }
        long[] list = new long[cursor.getCount()];
        // Walks by position until moveToPosition refuses, which fills exactly getCount entries.
        for (int i = 0; cursor.moveToPosition(i); i++) {
            list[i] = cursor.getLong(col);
        }
        return list;
    }

    static long[] getSongListForArtist(Context context, long artistId) {
        return getSongList(context, MediaStore.Audio.Media.ARTIST_ID + "=?", artistId);
    }

    static long[] getSongListForAlbum(Context context, long albumId) {
        return getSongList(context, MediaStore.Audio.Media.ALBUM_ID + "=?", albumId);
    }

    private static long[] getSongList(Context context, String where, long id) {
        // Only music rows, ordered by album and then track number, so an artist's songs play album
        // by album.
        Cursor c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media._ID },
                where + " AND " + MediaStore.Audio.Media.IS_MUSIC + "=1", new String[] { String.valueOf(id) },
                MediaStore.Audio.Media.ALBUM_KEY + "," + MediaStore.Audio.Media.TRACK);
        // The cursor is closed even when reading it throws.
        try {
            return getSongListForCursor(c);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    // Playback

    static void playAll(Context context, Cursor cursor) {
        playAll(context, cursor, 0);
    }

    static void playAll(Context context, Cursor cursor, int position) {
        playAll(context, getSongListForCursor(cursor), position);
    }

    static void playAll(Context context, long[] list, int position) {
        // An empty list or no bound service does nothing. A negative position starts at 0, and the
        // service's open clamps one that is too large.
        if (list.length == 0 || sService == null) {
            return;
        }
        try {
            // open only loads the entry, so play must follow to start it.
            sService.open(list, position < 0 ? 0 : position);
            sService.play();
        } catch (RemoteException ex) {
        }
    }

    static void playArtist(Context context, long artistId) {
        playAll(context, getSongListForArtist(context, artistId), 0);
    }

    static void addToNowPlaying(Context context, long[] list) {
        if (sService == null) {
            return;
        }
        try {
            // 3 appends the tracks to the end of the queue.
            sService.enqueue(list, 3);
        } catch (RemoteException ex) {
        }
    }

    static void addToPlaylist(Context context, long[] ids, long playlistId) {
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        Cursor c = query(context, uri, new String[] { MediaStore.Audio.Playlists.Members._ID }, null, null, null);
        // New members go after the existing ones: with 3 members, adding 2 ids gives play orders 3
        // and 4.
        int base = c == null ? 0 : c.getCount();
        if (c != null) {
            c.close();
        }
        ContentValues[] values = new ContentValues[ids.length];
        for (int i = 0; i < ids.length; i++) {
            values[i] = new ContentValues();
            values[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + i);
            values[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ids[i]);
        }
        context.getContentResolver().bulkInsert(uri, values);
    }

    static void clearPlaylist(Context context, int playlistId) {
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Removes the tracks from the play queue and their rows from the media library.
     */
    static void deleteTracks(Context context, long[] list) {
        // One placeholder per id: ids [4,7,9] give _id IN (?,?,?) with those ids as arguments.
        StringBuilder where = new StringBuilder(MediaStore.Audio.Media._ID + " IN (");
        String[] args = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(list[i]);
            if (sService != null) {
                try {
                    // Each id leaves the play queue before its library row is deleted.
                    sService.removeTrack(list[i]);
                } catch (RemoteException ex) {
                }
            }
        }
        where.append(")");
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where.toString(), args);
    }

    static void deleteVideos(Context context, long videoId) {
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media._ID + "=?", new String[] { String.valueOf(videoId) });
    }

    // Album art

    /**
     * The picture embedded in the song's file when songId is given, else the album's art file.
     */
    static Bitmap getArtwork(Context context, long albumId, long songId, boolean allowDefault) {
        Bitmap bm = null;
        // songId takes precedence; the album row's art file is used only when songId is negative.
        if (songId >= 0) {
            Cursor c = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media.DATA },
                    MediaStore.Audio.Media._ID + "=?", new String[] { String.valueOf(songId) }, null);
            if (c != null) {
                if (c.moveToFirst() && c.getString(0) != null) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        // A file the retriever cannot read leaves no bitmap, and release failures
                        // are ignored as well.
                        retriever.setDataSource(c.getString(0));
                        byte[] art = retriever.getEmbeddedPicture();
                        if (art != null) {
                            bm = BitmapFactory.decodeByteArray(art, 0, art.length);
                        }
                    } catch (RuntimeException ex) {
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception ex) {
                        }
                    }
                }
                c.close();
            }
        } else if (albumId >= 0) {
            // containsKey rather than a null check on get, so a cached null prevents another
            // query.
            if (artCache.containsKey(albumId)) {
                bm = artCache.get(albumId);
            } else {
                Cursor c = query(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Albums.ALBUM_ART },
                        MediaStore.Audio.Albums._ID + "=?", new String[] { String.valueOf(albumId) }, null);
                if (c != null) {
                    if (c.moveToFirst() && c.getString(0) != null) {
                        bm = BitmapFactory.decodeFile(c.getString(0));
                    }
                    c.close();
                }
                artCache.put(albumId, bm);
            }
        }
        // With allowDefault, the default image is used when no art was found; without it, null
        // means no art.
        if (bm == null && allowDefault) {
            bm = getDefaultArtwork(context);
        }
        return bm;
    }

    static Bitmap getDefaultArtwork(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_art);
    }

    static void onStorageUnmounted() {
        // Cached art may come from the storage that went away, so the whole cache is dropped.
        artCache.clear();
    }

    // Preferences

    static boolean getBooleanPref(Context context, String name, boolean def) {
        // The four preference helpers share "music.sharedpreferences", the file where the service
        // writes AudioSessionId.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(name, def);
    }

    static void putBooleanPref(Context context, String name, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(name, value).commit();
    }

    static int getIntPref(Context context, String name, int def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(name, def);
    }

    static void setIntPref(Context context, String name, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(name, value).commit();
    }

    // Screens

    static void initActivity(Context context, Activity activity) {
        // The volume keys on this screen adjust the music stream.
        activity.setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
        updateNowPlaying(activity);
    }

    static void registerActivity(Context context, Activity activity) {
        // Cleared references are removed first, going backwards so that removals don't skip
        // entries.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get() == null) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<Activity>(activity));
    }

    static void onActivityResume(Activity activity) {
        updateNowPlaying(activity);
    }

    /**
     * The title bar's now-playing button shows only while the service has a track.
     */
    static void updateNowPlaying(Activity activity) {
        View button = activity.findViewById(R.id.currentplayingbutton);
        if (button == null) {
            return;
        }
        if (isPlayerReady()) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new PlayerOpenClickListener());
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tab bar only on screens opened with "withtabs", selecting the given tab. Returns
     * whether the tabs are shown.
     */
    static boolean updateTabBar(Activity activity, int highlight) {
        TabWidget tabs = (TabWidget) activity.findViewById(R.id.buttonbar);
        if (tabs == null) {
            return false;
        }
        // Without the extra the bar is hidden; openTabMenu and the launcher always pass it.
        if (!activity.getIntent().getBooleanExtra("withtabs", false)) {
            tabs.setVisibility(View.GONE);
            return false;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View v = tabs.getChildAt(i);
            // highlight is a view id; the matching child becomes the current tab and its index
            // goes to currentTabIndex.
            if (v.getId() == highlight) {
                tabs.setCurrentTab(i);
                currentTabIndex = i;
            }
            v.setOnFocusChangeListener(new TabFocusListener(tabs));
            v.setOnClickListener(new TabClickListener(tabs));
        }
        tabs.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Opens the screen of the tab the view stands for, unless it is the current one.
     */
    static void openTabMenu(Activity activity, View v, int current) {
        int id = v.getId();
        // Tapping the current tab does nothing.
        if (id == current) {
            return;
        }
        Class<?> screen;
        if (id == R.id.artisttab) {
            screen = ArtistAlbumBrowserActivityNew.class;
        } else if (id == R.id.albumtab) {
            screen = AlbumBrowserActivity.class;
        } else if (id == R.id.songtab) {
            screen = TrackBrowserActivity.class;
        } else if (id == R.id.playlisttab) {
            screen = PlaylistBrowserActivity.class;
        } else if (id == R.id.genretab) {
            screen = GenresBrowserActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(activity, screen);
        // CLEAR_TOP reuses an instance of the target screen found below this one. The current
        // screen then finishes, and the zero transition makes the switch look like a tab change.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("withtabs", true);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    static void showEmptyView(Activity activity) {
        setEmpty(activity, true);
    }

    static void hideEmptyView(Activity activity) {
        setEmpty(activity, false);
    }

    private static void setEmpty(Activity activity, boolean empty) {
        // A view missing from the layout is skipped.
        View list = activity.findViewById(android.R.id.list);
        if (list != null) {
            list.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        View text = activity.findViewById(android.R.id.empty);
        if (text != null) {
            text.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The search row starts as its label; a touch swaps in the field.
     */
    static void setupSearchFilter(Activity activity, View header) {
        header.findViewById(R.id.search_filter).setVisibility(View.GONE);
        header.findViewById(R.id.search_textview).setVisibility(View.VISIBLE);
    }

    /**
     * The media scanner's and the storage's broadcasts; they carry file: URIs.
     */
    static IntentFilter mediaScanFilter() {
        IntentFilter f = new IntentFilter();
        f.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        f.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // With a data scheme set, only intents carrying a file: URI match.
        f.addDataScheme("file");
        return f;
    }

    /**
     * Without mounted storage there is no library to show.
     */
    static void updateStorageState(Activity activity) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            hideEmptyView(activity);
        } else {
            showEmptyView(activity);
        }
    }

    // Debug log

    static synchronized void debugLog(Object o) {
        log.add(new LogEntry(o));
        // The oldest entry goes once there are more than 100, so the log keeps the latest 100.
        if (log.size() > 100) {
            log.removeFirst();
        }
    }

    static void logException(Exception e) {
        debugLog(e);
    }

    /**
     * debugLog and dumpLog share the class lock, so a dump never sees the list part-way through a
     * change.
     */
    static synchronized void dumpLog(PrintWriter out) {
        for (LogEntry entry : log) {
            entry.dump(out);
        }
    }
}
