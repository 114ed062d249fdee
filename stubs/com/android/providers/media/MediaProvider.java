// Stand-in for the platform media library (Android's MediaStore provider, authority "media"), which
// Robolectric lacks. Tracks, playlists, genres and videos live in SQLite; artists and albums are
// computed from the audio rows. It starts empty; tests and the start command insert the tracks.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContentResolver;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaProvider extends ContentProvider {
    private static final String AUDIO_COLS = "_data, _display_name, _size, mime_type, title, title_key, duration, "
            + "artist, artist_id, artist_key, album, album_id, album_key, track, year, composer, is_music, "
            + "is_ringtone, is_alarm, is_notification, is_podcast, date_added, date_modified, bookmark";
    /**
     * album_art is always NULL in this stub, while the platform fills it with the path of cached
     * art when there is some.
     */
    private static final String ALBUM_COLS = "album_id AS _id, album_id, album, album_key, artist, artist_id, "
            + "artist_key, NULL AS album_art, MIN(year) AS minyear, MAX(year) AS maxyear";

    private static final String[] SCHEMA = {
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, _size INTEGER, "
                    + "mime_type TEXT, title TEXT, title_key TEXT, duration INTEGER, artist TEXT, artist_id INTEGER, "
                    + "artist_key TEXT, album TEXT, album_id INTEGER, album_key TEXT, track INTEGER, year INTEGER, "
                    + "composer TEXT, is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0, "
                    + "is_notification INTEGER DEFAULT 0, is_podcast INTEGER DEFAULT 0, date_added INTEGER, "
                    + "date_modified INTEGER, bookmark INTEGER)",
            "CREATE TABLE artist_names (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)",
            "CREATE TABLE album_names (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)",
            "CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT, date_added INTEGER, "
                    + "date_modified INTEGER)",
            "CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER, audio_id INTEGER, "
                    + "play_order INTEGER)",
            "CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
            // a genre member's _id is its audio id, as the genre track lists read it
            "CREATE TABLE genre_map (_id INTEGER, audio_id INTEGER, genre_id INTEGER)",
            "CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, _size INTEGER, "
                    + "title TEXT, mime_type TEXT, duration INTEGER, date_added INTEGER)",
            "CREATE TRIGGER audio_cleanup DELETE ON audio BEGIN DELETE FROM playlist_map WHERE audio_id = old._id; "
                    + "DELETE FROM genre_map WHERE audio_id = old._id; END",
            "CREATE TRIGGER playlists_cleanup DELETE ON playlists BEGIN DELETE FROM playlist_map WHERE playlist_id = old._id; END",
            "CREATE TRIGGER genres_cleanup DELETE ON genres BEGIN DELETE FROM genre_map WHERE genre_id = old._id; END",
            "CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key, COUNT(DISTINCT album_id) AS number_of_albums, "
                    + "COUNT(*) AS number_of_tracks FROM audio WHERE is_music = 1 GROUP BY artist_id",
            "CREATE VIEW albums AS SELECT " + ALBUM_COLS + ", COUNT(*) AS numsongs FROM audio WHERE is_music = 1 "
                    + "GROUP BY album_id",
            "CREATE VIEW artist_albums AS SELECT " + ALBUM_COLS + ", COUNT(*) AS numsongs_by_artist, (SELECT COUNT(*) "
                    + "FROM audio a WHERE a.album_id = audio.album_id AND a.is_music = 1) AS numsongs FROM audio "
                    + "WHERE is_music = 1 GROUP BY artist_id, album_id",
            "CREATE VIEW playlist_members AS SELECT playlist_map._id AS _id, audio_id, playlist_id, play_order, "
                    + AUDIO_COLS + " FROM playlist_map JOIN audio ON audio._id = audio_id",
            "CREATE VIEW genre_members AS SELECT audio._id AS _id, audio_id, genre_id, " + AUDIO_COLS
                    + " FROM genre_map JOIN audio ON audio._id = audio_id",
    };

    // path, table read, table written (null: read only), column the fourth path segment selects
    private static final String[][] ROUTES = {
            {"audio/media", "audio", "audio", null},
            {"audio/media/#", "audio", "audio", null},
            {"audio/artists", "artists", null, null},
            {"audio/artists/#", "artists", null, null},
            {"audio/artists/#/albums", "artist_albums", null, "artist_id"},
            {"audio/albums", "albums", null, null},
            {"audio/albums/#", "albums", null, null},
            {"audio/genres", "genres", "genres", null},
            {"audio/genres/#", "genres", "genres", null},
            {"audio/genres/#/members", "genre_members", "genre_map", "genre_id"},
            {"audio/playlists", "playlists", "playlists", null},
            {"audio/playlists/#", "playlists", "playlists", null},
            {"audio/playlists/#/members", "playlist_members", "playlist_map", "playlist_id"},
            {"audio/playlists/#/members/#", "playlist_members", "playlist_map", "playlist_id"},
            {"video/media", "video", "video", null},
            {"video/media/#", "video", "video", null},
    };

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < ROUTES.length; i++)
            MATCHER.addURI("media", "*/" + ROUTES[i][0], i);
    }

    private final Map<String, SQLiteOpenHelper> volumes = new HashMap<String, SQLiteOpenHelper>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Each volume ("external", "internal") is its own in-memory database. */
    private synchronized SQLiteDatabase db(Uri uri) {
        String volume = uri.getPathSegments().get(0);
        SQLiteOpenHelper helper = volumes.get(volume);
        if (helper == null) {
            // A null database name opens an in-memory SQLite database for each volume, so the
            // library starts empty and is lost with the provider. The platform provider keeps its
            // rows in database files.
            helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String sql : SCHEMA)
                        db.execSQL(sql);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            volumes.put(volume, helper);
        }
        return helper.getWritableDatabase();
    }

    private static String[] route(Uri uri) {
        int match = MATCHER.match(uri);
        // Paths not listed in ROUTES, such as album art, throw here, while the platform provider
        // serves them.
        if (match < 0)
            throw new IllegalArgumentException("Unknown URI " + uri);
        return ROUTES[match];
    }

    /** Adds the parent and row ids the uri names to the caller's selection, as parameters. */
    private static String where(Uri uri, String[] route, String selection, String[] selectionArgs, List<String> args) {
        StringBuilder where = new StringBuilder();
        List<String> segments = uri.getPathSegments();
        if (route[3] != null) {
            where.append(route[3]).append(" = ?");
            args.add(segments.get(3));
        }
        if (route[0].endsWith("#")) {
            where.append(where.length() > 0 ? " AND " : "").append("_id = ?");
            args.add(uri.getLastPathSegment());
        }
        if (selection != null && selection.length() > 0) {
            where.append(where.length() > 0 ? " AND (" + selection + ")" : selection);
            if (selectionArgs != null)
                for (String arg : selectionArgs)
                    args.add(arg);
        }
        return where.length() > 0 ? where.toString() : null;
    }

    private static String[] array(List<String> args) {
        return args.toArray(new String[args.size()]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] route = route(uri);
        List<String> args = new ArrayList<String>();
        String where = where(uri, route, selection, selectionArgs, args);
        Cursor c = db(uri).query(route[1], projection, where, array(args), null, null, sortOrder,
                uri.getQueryParameter("limit"));
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, whereas the platform provider answers with MIME types such
        // as MediaStore.Audio.Media.CONTENT_TYPE.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        String[] route = route(uri);
        if (route[2] == null || route[0].endsWith("#"))
            throw new UnsupportedOperationException("Cannot insert into " + uri);
        SQLiteDatabase db = db(uri);
        ContentValues values = new ContentValues(initialValues);
        if (route[3] != null)
            values.put(route[3], uri.getPathSegments().get(3));
        if (route[2].equals("genre_map"))
            values.put("_id", values.getAsLong("audio_id"));
        if (Arrays.asList("audio", "playlists", "video").contains(route[2]) && !values.containsKey("date_added"))
            values.put("date_added", System.currentTimeMillis() / 1000);
        if (route[2].equals("audio")) {
            if (values.getAsString("title") == null) {
                String name = values.getAsString("_display_name");
                if (name == null && values.getAsString("_data") != null)
                    name = new File(values.getAsString("_data")).getName();
                values.put("title", name);
            }
            if (!values.containsKey("artist"))
                values.putNull("artist");
            if (!values.containsKey("album"))
                values.putNull("album");
            fill(db, values);
        }
        long id = db.insert(route[2], null, values);
        if (id < 0)
            return null;
        if (route[2].equals("genre_map"))
            id = values.getAsLong("_id");
        notifyChange(uri, route);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] route = route(uri);
        if (route[2] == null)
            throw new UnsupportedOperationException("Cannot update " + uri);
        SQLiteDatabase db = db(uri);
        if (route[2].equals("audio")) {
            values = new ContentValues(values);
            fill(db, values);
        }
        List<String> args = new ArrayList<String>();
        int count = db.update(route[2], values, where(uri, route, selection, selectionArgs, args), array(args));
        if (count > 0)
            notifyChange(uri, route);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] route = route(uri);
        if (route[2] == null)
            throw new UnsupportedOperationException("Cannot delete from " + uri);
        List<String> args = new ArrayList<String>();
        int count = db(uri).delete(route[2], where(uri, route, selection, selectionArgs, args), array(args));
        if (count > 0)
            notifyChange(uri, route);
        return count;
    }

    /**
     * Sets the keys and ids that follow from the title, artist and album given. The same artist
     * name always gets the same artist_id, the same album name the same album_id.
     */
    private static void fill(SQLiteDatabase db, ContentValues values) {
        if (values.containsKey("title"))
            values.put("title_key", MediaStore.Audio.keyFor(values.getAsString("title")));
        for (String column : new String[] {"artist", "album"}) {
            if (!values.containsKey(column))
                continue;
            String name = values.getAsString(column);
            if (name == null || name.length() == 0)
                name = MediaStore.UNKNOWN_STRING;
            values.put(column, name);
            values.put(column + "_key", MediaStore.Audio.keyFor(name));
            if (values.containsKey(column + "_id"))
                continue;
            String table = column + "_names";
            String[] nameArg = new String[] {name};
            Cursor c = db.query(table, new String[] {"_id"}, "name = ?", nameArg, null, null, null);
            try {
                ContentValues row = new ContentValues();
                row.put("name", name);
                values.put(column + "_id", c.moveToFirst() ? c.getLong(0) : db.insert(table, null, row));
            } finally {
                c.close();
            }
        }
    }

    /** Tells observers of the uri; audio changes also change the computed artists and albums. */
    private void notifyChange(Uri uri, String[] route) {
        ContentResolver resolver = getContext().getContentResolver();
        resolver.notifyChange(uri, null);
        if (route[2].equals("audio")) {
            Uri volume = Uri.parse("content://media/" + uri.getPathSegments().get(0) + "/audio");
            for (String path : new String[] {"artists", "albums", "genres", "playlists"})
                resolver.notifyChange(Uri.withAppendedPath(volume, path), null);
        }
    }
}
