/*
 * Robolectric tests for the album screens over a fake library of four tracks: two on one album,
 * one on a second album by the same artist, and one on an album by another artist. setUp installs
 * the library before each test. Each test builds a screen with its extras, calls
 * TestLibrary.settle before reading rows, and checks every tap through the next started activity
 * or through the playback service's current track.
 */
package com.garnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garnera.coverflow.CoverFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import os10.music.musicplayer.player.R;

/**
 * All albums, an artist's albums, an album's tracks, cover flow.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {
    private long second;
    private long first;

    @Before
    public void setUp() {
        TestLibrary.install();
        // Second is added before First, so the album screen's order of First then Second comes
        // from the screen and not from insertion.
        second = TestLibrary.addTrack("Second", "Ann", "Xenon", 2);
        first = TestLibrary.addTrack("First", "Ann", "Xenon", 1);
        TestLibrary.addTrack("Yonder", "Ann", "Yellow", 1);
        TestLibrary.addTrack("Zed", "Bob", "Zinc", 1);
    }

    /**
     * Reads one column of the track with the given title straight from the provider, giving the
     * ids the tests compare against extras. It assumes the title exists, as moveToFirst's result
     * isn't checked.
     */
    private static String column(String title, String column) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { column }, MediaStore.Audio.Media.TITLE + "=?", new String[] { title }, null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    /**
     * getChildAt indexes the rows that are laid out now, which match adapter positions only while
     * the list is unscrolled.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void albumsScreenListsAllAlbumsAndOpensOne() {
        AlbumBrowserActivity albums = Robolectric.buildActivity(AlbumBrowserActivity.class,
                new Intent().putExtra("withtabs", true)).setup().get();
        TestLibrary.settle();
        ListView list = albums.getListView();
        // Three albums in name order, with the artist's name on line2 under each album name.
        assertEquals(3, list.getCount());
        assertEquals("Xenon", text(list, 0, R.id.line1));
        assertEquals("Ann", text(list, 0, R.id.line2));

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(albums).getNextStartedActivity();
        assertEquals(OneAlbumBrowserActivity.class.getName(), next.getComponent().getClassName());
        // Any row of that album would do; the album id travels as a string, so it is compared with
        // the column read as text.
        assertEquals(column("First", MediaStore.Audio.Media.ALBUM_ID), next.getStringExtra("album"));
    }

    @Test
    public void artistScreenListsOnlyTheirAlbumsAndOpensTheirTracks() {
        // Artist id of the first two albums, read as text because the screen's extra is a string.
        String ann = column("First", MediaStore.Audio.Media.ARTIST_ID);
        SingerAlbumBrowserActivity singer = Robolectric.buildActivity(SingerAlbumBrowserActivity.class,
                new Intent().putExtra("artist", ann).putExtra("withtabs", true)).setup().get();
        TestLibrary.settle();
        ListView list = singer.getListView();
        // Only that artist's two albums are listed; row 1 is the second of them by name.
        assertEquals(2, list.getCount());
        assertEquals("Yellow", text(list, 1, R.id.line1));

        // The title bar's store button leads to all of the artist's tracks and passes both the id
        // and the display name.
        singer.findViewById(R.id.title_buttonleft_store).performClick();
        Intent next = shadowOf(singer).getNextStartedActivity();
        assertEquals(TrackBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ann, next.getStringExtra("artist"));
        assertEquals("Ann", next.getStringExtra("currentartistname"));
    }

    @Test
    public void albumScreenPlaysItsTracksAndMarksThePlayingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every media source reports a length of 180 seconds and no preparation delay, so the
        // shadow player can prepare and play any track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Bound before the screen is built, so MusicUtils.sService exists for the playback checks
        // below.
        TestLibrary.bindPlaybackService();
        OneAlbumBrowserActivity album = Robolectric.buildActivity(OneAlbumBrowserActivity.class,
                new Intent().putExtra("album", column("First", MediaStore.Audio.Media.ALBUM_ID))).setup().get();
        TestLibrary.settle();
        ListView list = album.getListView();
        assertEquals(2, list.getCount());
        assertEquals("First", text(list, 0, R.id.line1));
        assertEquals("Second", text(list, 1, R.id.line1));
        // With an album extra the title bar shows the album's name.
        assertEquals("Xenon", ((TextView) album.findViewById(R.id.titlebar)).getText().toString());

        // The store button plays the album from its first track, and after settle the first row's
        // indicator is showing.
        album.findViewById(R.id.title_buttonleft_store).performClick();
        TestLibrary.settle();
        assertEquals(first, MusicUtils.sService.getCurrentTrackId());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.play_indicator).getVisibility());

        // Tapping row 1 switches tracks, and the indicator moves with it, so the rows are redrawn
        // on the track change.
        shadowOf(list).performItemClick(1);
        TestLibrary.settle();
        assertEquals(second, MusicUtils.sService.getCurrentTrackId());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.play_indicator).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.play_indicator).getVisibility());

        // The left title button finishes the screen.
        album.findViewById(R.id.title_buttonleft).performClick();
        assertTrue(album.isFinishing());
    }

    @Test
    public void singleAlbumArtistScreenListsTheArtistsTracks() {
        // Given only an artist who has a single album, the screen lists that artist's tracks and
        // takes the album's name as its title.
        OneAlbumBrowserActivity album = Robolectric.buildActivity(OneAlbumBrowserActivity.class,
                new Intent().putExtra("artist", column("Zed", MediaStore.Audio.Media.ARTIST_ID))).setup().get();
        TestLibrary.settle();
        assertEquals(1, album.getListView().getCount());
        assertEquals("Zinc", ((TextView) album.findViewById(R.id.titlebar)).getText().toString());
    }

    @Test
    public void coverFlowShowsEveryAlbum() {
        // CoverFlow fills its row inside onCreate, so nothing needs settling. It has one item per
        // album in name order, and the album sorting last is at index 2.
        CoverFlow flow = Robolectric.buildActivity(CoverFlow.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        ViewGroup row = (ViewGroup) flow.findViewById(R.id.coverflow_row);
        assertEquals(3, row.getChildCount());
        assertEquals("Zinc", ((TextView) row.getChildAt(2).findViewById(R.id.line1)).getText().toString());
    }
}
