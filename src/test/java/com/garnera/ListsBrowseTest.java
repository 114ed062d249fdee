/*
 * Robolectric tests of the genre, playlist and search list screens, over three tracks added after
 * TestLibrary.install in every test. Each test inserts its own genre or playlist rows through the
 * resolver and builds the screen. It then calls TestLibrary.settle so the list cursors load, reads
 * row text with line1 and follows taps with click. An intent produced by a tap can be handed to
 * tracks, which opens it in a TrackBrowserActivity and returns the rows it lists. The positions
 * asserted here follow the row order the screens produce, so a change of sort order or fixed
 * entries moves these indices.
 */
package com.garnera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Genres;
import android.provider.MediaStore.Audio.Playlists;
import android.widget.EditText;
import android.widget.ListView;

import com.garnera.coverflow.CoverFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import os10.music.musicplayer.player.R;

@RunWith(RobolectricTestRunner.class)
public class ListsBrowseTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Ids that addTrack returns, kept so tests can compare them with cursor ids, the service's
     * current track and playlist members; the third track's id is not kept because only its artist
     * and album text matter, in the search test.
     */
    private long train;
    private long moonlight;

    @Before
    public void library() {
        TestLibrary.install();
        train = TestLibrary.addTrack("Blue Train", "John Coltrane", "Blue Train", 1);
        moonlight = TestLibrary.addTrack("Moonlight", "Ann Lee", "Nights", 1);
        // These titles, artists and albums fix the search counts below: "moon" hits Moon Trio,
        // Blue Moon and Moonlight, and "train" hits the Blue Train album and track.
        TestLibrary.addTrack("Harbour", "Moon Trio", "Blue Moon", 1);
    }

    /**
     * Stores value in its string form, so long ids such as train go in as text, and returns the
     * new row's id parsed from the URI that insert gives back.
     */
    private long insert(Uri uri, String column, Object value) {
        ContentValues v = new ContentValues();
        v.put(column, value.toString());
        return ContentUris.parseId(resolver.insert(uri, v));
    }

    /**
     * The list item is a Cursor already moved to that row; column 1 is what the assertions treat
     * as the row's visible name, e.g. "Ambient" at position 0 of the genre list.
     */
    private static String line1(ListView list, int position) {
        Cursor c = (Cursor) list.getItemAtPosition(position);
        return c.getString(1);
    }

    /**
     * Simulates a tap and returns the next intent the screen started, or null if the tap started
     * nothing; reading it also takes it off the shadow's queue.
     */
    private static Intent click(android.app.ListActivity screen, int position) {
        shadowOf(screen.getListView()).performItemClick(position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void genresListedAndOpenTheirTracks() {
        // Jazz gets train as its only member, and Ambient stays empty.
        long jazz = insert(Genres.EXTERNAL_CONTENT_URI, Genres.NAME, "Jazz");
        insert(Genres.EXTERNAL_CONTENT_URI, Genres.NAME, "Ambient");
        insert(Genres.Members.getContentUri("external", jazz), Genres.Members.AUDIO_ID, train);
        GenresBrowserActivity screen = Robolectric.buildActivity(GenresBrowserActivity.class,
                new Intent().putExtra("withtabs", true)).setup().get();
        TestLibrary.settle();

        ListView list = screen.getListView();
        // Ambient sorts ahead of Jazz, so position 1 is Jazz and its track list holds just train.
        assertEquals(2, list.getCount());
        assertEquals("Ambient", line1(list, 0));
        assertEquals(1, tracks(click(screen, 1)).getCount());
    }

    @Test
    public void genresOpenCoverFlowOnTheFourthLandscapeReading() {
        MusicUtils.putBooleanPref(RuntimeEnvironment.getApplication(), "coverflow", true);
        GenresBrowserActivity screen = Robolectric.buildActivity(GenresBrowserActivity.class).setup().get();
        CoverFlowOrientationListener listener = new CoverFlowOrientationListener(screen, screen);
        // Three 90-degree readings start nothing, and the fourth reading, at 270, starts
        // CoverFlow, so both angles count toward the same run of landscape readings.
        for (int i = 0; i < 3; i++) {
            listener.onOrientationChanged(90);
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        listener.onOrientationChanged(270);
        assertEquals(CoverFlow.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Settles after building so the track cursor has loaded before the adapter is returned for
     * counting rows or reading ids.
     */
    private static android.widget.ListAdapter tracks(Intent open) {
        TrackBrowserActivity tracks = Robolectric.buildActivity(TrackBrowserActivity.class, open).setup().get();
        TestLibrary.settle();
        return tracks.getListAdapter();
    }

    @Test
    public void playlistsListedOpenedAndDeleted() {
        long mix = insert(Playlists.EXTERNAL_CONTENT_URI, Playlists.NAME, "Mix");
        MusicUtils.addToPlaylist(RuntimeEnvironment.getApplication(), new long[] { moonlight }, mix);
        // Moves train's DATE_ADDED back to 1000 seconds after the epoch before the screen loads;
        // the entry at position 0 is then expected to open two of the three tracks.
        ContentValues old = new ContentValues();
        old.put(MediaStore.Audio.Media.DATE_ADDED, 1000);
        resolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, old, "_id=?", new String[] { String.valueOf(train) });
        insert(Playlists.EXTERNAL_CONTENT_URI, Playlists.NAME, "Road");
        PlaylistBrowserActivity screen = Robolectric.buildActivity(PlaylistBrowserActivity.class).setup().get();
        TestLibrary.settle();

        ListView list = screen.getListView();
        // Two entries come ahead of the user playlists, so Mix is at 2 and Road at 3.
        assertEquals(4, list.getCount());
        assertEquals("Mix", line1(list, 2));
        assertEquals(2, tracks(click(screen, 0)).getCount());
        // The entry at position 1 starts an intent whose "playlist" extra is "nowplaying".
        assertEquals("nowplaying", click(screen, 1).getStringExtra("playlist"));
        assertEquals(moonlight, tracks(click(screen, 2)).getItemId(0));

        screen.findViewById(R.id.title_buttonleft).performClick();
        assertEquals(CreatePlaylist.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Long-presses Mix and picks menu item 0, which starts RenamePlaylist with Mix's id in
        // "rename"; the -1 default would show the extra was missing.
        TestLibrary.longPressAndPick(list, 2, 0);
        Intent rename = shadowOf(screen).getNextStartedActivity();
        assertEquals(RenamePlaylist.class.getName(), rename.getComponent().getClassName());
        assertEquals(mix, rename.getLongExtra("rename", -1));

        // Menu item 1 deletes Mix; the list refreshes to three rows, with Road moving up to
        // position 2.
        TestLibrary.longPressAndPick(list, 2, 1);
        assertEquals(3, list.getCount());
        assertEquals("Road", line1(list, 2));
    }

    @Test
    public void playlistsAddSongsAddsTheTappedTracksToThatPlaylist() {
        long mix = insert(Playlists.EXTERNAL_CONTENT_URI, Playlists.NAME, "Mix");
        PlaylistBrowserActivity screen = Robolectric.buildActivity(PlaylistBrowserActivity.class).setup().get();
        TestLibrary.settle();
        // Menu item 2 on Mix starts the add-songs screen, whose intent is passed straight to the
        // builder.
        TestLibrary.longPressAndPick(screen.getListView(), 2, 2);
        EditTrackBrowserActivity add = Robolectric.buildActivity(EditTrackBrowserActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TestLibrary.settle();
        // Rows 0 and 2 of the add-songs list are expected to be train and moonlight, and the
        // playlist must hold them in that order.
        shadowOf(add.getListView()).performItemClick(0);
        shadowOf(add.getListView()).performItemClick(2);
        TestLibrary.settle();
        assertArrayEquals(new long[] { train, moonlight }, TestLibrary.playlistMembers(mix));
    }

    @Test
    public void searchListsArtistAlbumAndTrackAndOpensThem() throws Exception {
        // Bound before the screen opens, so the test can later read which track the tap on the
        // track row started.
        IMusicService service = TestLibrary.bindPlaybackService();
        // Resolving through the package manager checks that the manifest sends ACTION_SEARCH to
        // QueryBrowserActivity; the same intent, now aimed at that class, still carries the query.
        Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(SearchManager.QUERY, "moon");
        ActivityInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(search, 0).activityInfo;
        assertEquals(QueryBrowserActivity.class.getName(), found.name);
        QueryBrowserActivity screen = Robolectric.buildActivity(QueryBrowserActivity.class,
                search.setClassName(found.packageName, found.name)).setup().get();
        TestLibrary.settle();

        ListView list = screen.getListView();
        // Matching ignores case, and the rows come as artist, album, track; the Harbour title is
        // no hit, only its artist and album are.
        assertEquals(3, list.getCount());
        assertEquals("Moon Trio", line1(list, 0));
        assertEquals("Blue Moon", line1(list, 1));
        assertEquals("Moonlight", line1(list, 2));
        assertEquals(SingerAlbumBrowserActivity.class.getName(), click(screen, 0).getComponent().getClassName());
        assertEquals(OneAlbumBrowserActivity.class.getName(), click(screen, 1).getComponent().getClassName());
        // The track row opens no screen; it plays moonlight on the bound service.
        click(screen, 2);
        assertEquals(moonlight, service.getCurrentTrackId());

        ((EditText) screen.findViewById(R.id.query_text)).setText("train");
        // The query field was just edited, and after settling the search has run again for
        // "train".
        TestLibrary.settle();
        assertEquals(2, list.getCount());
    }
}
