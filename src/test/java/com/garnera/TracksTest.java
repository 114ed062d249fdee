/*
 * Exercises the track screens against five tracks and a bound playback service. It covers the
 * title-sorted list with letter headers, filtering and playing from a row, an artist's list and a
 * playlist's list, and edit mode deleting from the library or from the queue. It also covers
 * adding tapped tracks to a playlist and the picker's result. Screens are built through start(),
 * which settles background queries, and rows are read from the laid-out list children.
 */
package com.garnera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import os10.music.musicplayer.player.R;

/**
 * The track list and the queue, adding tracks to a playlist, the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class TracksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ids follow insertion order: blue, alpha, cold, another, bright. Sorted by title, the rows
     * are Alpha, Another Day, Blue Sky, Bright Lights, Cold Water.
     */
    private long alpha, another, blue, bright, cold;
    private IMusicService service;

    @Before
    public void setUp() {
        TestLibrary.install();
        blue = TestLibrary.addTrack("Blue Sky", "Ann", "One", 1);
        alpha = TestLibrary.addTrack("Alpha", "Ann", "One", 2);
        cold = TestLibrary.addTrack("Cold Water", "Bob", "Two", 1);
        another = TestLibrary.addTrack("Another Day", "Bob", "Two", 2);
        bright = TestLibrary.addTrack("Bright Lights", "Ann", "One", 3);
        // Every data source prepares as a 180000 ms track with no delay, so the service can open
        // any queued path without media being registered per track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        service = TestLibrary.bindPlaybackService();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestLibrary.settle();
        return activity;
    }

    /**
     * getChildAt counts visible children, so row matches the list position only while the list is
     * unscrolled. A row past the visible ones gives null.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void click(ListView list, int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
        TestLibrary.settle();
    }

    private int count(Uri uri) {
        Cursor c = app.getContentResolver().query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void tracksTabListsAllWithLettersFiltersAndPlaysFromARow() throws Exception {
        TrackBrowserActivity tracks = start(TrackBrowserActivity.class, new Intent().putExtra("withtabs", true));
        ListView list = tracks.getListView();
        // Five rows: header A over Alpha, no header over Another Day because it shares the letter,
        // then B over Blue Sky at row 2.
        assertEquals(5, list.getCount());
        assertEquals("Alpha", text(list, 0, R.id.line1));
        assertEquals("Ann", text(list, 0, R.id.line2));
        assertEquals("A", text(list, 0, R.id.tli_section_header));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tli_section_header).getVisibility());
        assertEquals("B", text(list, 2, R.id.tli_section_header));

        shadowOf(list).performItemClick(2);
        TestLibrary.settle();
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.play_indicator).getVisibility());
        shadowOf(list).performItemClick(0);
        TestLibrary.settle();
        // Playing from row 0 queues the whole list in its shown order and starts at Alpha. The
        // play indicator moves from row 2 to row 0.
        assertEquals(alpha, MusicUtils.sService.getCurrentTrackId());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.play_indicator).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.play_indicator).getVisibility());
        assertArrayEquals(new long[] { alpha, another, blue, bright, cold }, MusicUtils.sService.getQueue());

        ((EditText) tracks.findViewById(R.id.search_filter)).setText("sk");
        TestLibrary.settle();
        // The filter matches inside a title, not only at its start: "sk" keeps Blue Sky.
        assertEquals(1, list.getCount());
        assertEquals("Blue Sky", text(list, 0, R.id.line1));
    }

    @Test
    public void artistsTracksShowOnlyThatArtist() {
        // Reads Bob's artist_id from Cold Water's row, because the provider gives one id per
        // artist name. The screen receives it as a string extra.
        Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cold),
                new String[] { MediaStore.Audio.Media.ARTIST_ID }, null, null, null);
        c.moveToFirst();
        TrackBrowserActivity tracks = start(TrackBrowserActivity.class,
                new Intent().putExtra("artist", c.getString(0)).putExtra("currentartistname", "Bob"));
        c.close();
        assertEquals("Bob", ((TextView) tracks.findViewById(R.id.titlebar)).getText().toString());
        ListView list = tracks.getListView();
        assertEquals(2, list.getCount());
        assertEquals("Another Day", text(list, 0, R.id.line1));
        assertEquals("Cold Water", text(list, 1, R.id.line1));
        assertEquals("A", text(list, 0, R.id.tli_section_header));
        assertEquals("C", text(list, 1, R.id.tli_section_header));
    }

    /** A track with no title whose file name has no extension. */
    private long untitled() {
        // Insert keeps an empty title, since only a null title is replaced. So the "Intro" the
        // screens are expected to show can come only from the display name set by this update.
        long id = TestLibrary.addTrack("", "Cy", "Three", 1);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, "Intro");
        app.getContentResolver().update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), v, null, null);
        return id;
    }

    @Test
    public void playlistInPlayOrderShowsNoLetters() {
        long playlist = playlist();
        // The tracks are added out of title order. Because the first row must be Cold Water, the
        // list follows play order, and no row carries a letter header.
        MusicUtils.addToPlaylist(app, new long[] { cold, alpha, blue, another }, playlist);
        ListView list = start(TrackBrowserActivity.class, new Intent().putExtra("playlist", String.valueOf(playlist))).getListView();
        assertEquals("Cold Water", text(list, 0, R.id.line1));
        for (int row = 0; row < 4; row++) {
            assertEquals(View.GONE, list.getChildAt(row).findViewById(R.id.tli_section_header).getVisibility());
        }
    }

    @Test
    public void editModeDeletesATrackFromTheLibrary() {
        TrackBrowserActivity tracks = start(TrackBrowserActivity.class, new Intent());
        // Enters edit mode. Each click on a row's icon toggles that row's delete button between
        // VISIBLE and INVISIBLE.
        tracks.findViewById(R.id.title_buttonleft_store).performClick();
        TestLibrary.settle();
        ListView list = tracks.getListView();
        click(list, 1, R.id.icon);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_delete).getVisibility());
        click(list, 1, R.id.icon);
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.item_delete).getVisibility());

        click(list, 1, R.id.icon);
        // Deleting row 1, Another Day, removes it from the library: four rows remain, Blue Sky
        // moves up to row 1, and the provider holds four tracks.
        click(list, 1, R.id.item_delete);
        assertEquals(4, list.getCount());
        assertEquals("Blue Sky", text(list, 1, R.id.line1));
        assertEquals(4, count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void queueShowsTheServicesQueueAndRemovesFromIt() throws Exception {
        long intro = untitled();
        service.open(new long[] { cold, alpha, bright, intro }, 0);
        TrackBrowserActivity queue = start(TrackBrowserActivity.class, new Intent().putExtra("playlist", "nowplaying"));
        ListView list = queue.getListView();
        assertEquals(4, list.getCount());
        assertEquals("Cold Water", text(list, 0, R.id.line1));
        assertEquals("Alpha", text(list, 1, R.id.line1));
        assertEquals("Bright Lights", text(list, 2, R.id.line1));
        assertEquals("Intro", text(list, 3, R.id.line1));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.play_indicator).getVisibility());

        queue.findViewById(R.id.title_buttonleft_store).performClick();
        TestLibrary.settle();
        click(list, 1, R.id.icon);
        // In the queue, delete removes Alpha from the service's queue only; the library still
        // holds all six tracks.
        click(list, 1, R.id.item_delete);
        assertArrayEquals(new long[] { cold, bright, intro }, service.getQueue());
        assertEquals(3, list.getCount());
        assertEquals("Bright Lights", text(list, 1, R.id.line1));
        assertEquals(6, count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));

        // The adapter's cursor holds another cursor in its private field cursor, read here. After
        // the enqueue, the list shows four rows with Another Day last, and the old inner cursor
        // must be closed.
        Cursor shown = ReflectionHelpers.getField(((CursorAdapter) queue.getListAdapter()).getCursor(), "cursor");
        service.enqueue(new long[] { another }, 3);
        TestLibrary.settle();
        assertTrue(shown.isClosed());
        assertEquals(4, list.getCount());
        assertEquals("Another Day", text(list, 3, R.id.line1));
    }

    private long playlist() {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Playlists.NAME, "Mine");
        return ContentUris.parseId(app.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, v));
    }

    @Test
    public void tappedTracksAreAddedToThePlaylistOnce() {
        long playlist = playlist();
        // Here the playlist id is passed as a long extra, unlike the string that the track list
        // takes.
        EditTrackBrowserActivity edit = start(EditTrackBrowserActivity.class, new Intent().putExtra("playlist", playlist));
        ListView list = edit.getListView();
        assertEquals(5, list.getCount());
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(4);
        // Row 0 is tapped twice, but Alpha is stored once. Members come back in play order: Alpha,
        // then Cold Water from row 4, which turns gray once added.
        shadowOf(list).performItemClick(0);
        TestLibrary.settle();

        assertArrayEquals(new long[] { alpha, cold }, TestLibrary.playlistMembers(playlist));
        assertEquals(android.graphics.Color.GRAY, ((TextView) list.getChildAt(4).findViewById(R.id.line1)).getCurrentTextColor());
    }

    @Test
    public void queueTracksCanBeAddedToThePlaylist() throws Exception {
        service.open(new long[] { cold, alpha, untitled() }, 0);
        long playlist = playlist();
        ActivityController<EditTrackBrowserActivity> edit = Robolectric.buildActivity(EditTrackBrowserActivity.class,
                new Intent().putExtra("playlist", playlist).putExtra("nowplaying", true)).setup();
        TestLibrary.settle();
        ListView list = edit.get().getListView();
        assertEquals(3, list.getCount());
        assertEquals("Cold Water", text(list, 0, R.id.line1));
        assertEquals("Intro", text(list, 2, R.id.line1));
        shadowOf(list).performItemClick(1);
        assertArrayEquals(new long[] { alpha }, TestLibrary.playlistMembers(playlist));
        Cursor shown = ReflectionHelpers.getField(((CursorAdapter) edit.get().getListAdapter()).getCursor(), "cursor");
        edit.destroy();
        assertTrue(shown.isClosed());
    }

    @Test
    public void pickerReturnsTheChosenTracksUriRereadsOnReturnAndCancels() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*");
        // Rows are sorted by title, so row 1 is Another Day, and its content URI must be the
        // result.
        MusicPicker picker = start(MusicPicker.class, pick);
        ListView list = picker.getListView();
        assertEquals(5, list.getCount());
        assertEquals("Another Day", text(list, 1, R.id.line1));
        shadowOf(list).performItemClick(1);
        ShadowActivity result = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, another),
                result.getResultIntent().getData());

        // A second picker is set up before Dawn is added, then taken through stop and restart. Its
        // list must count six, so the picker queries again when it returns rather than keeping the
        // five-row result.
        ActivityController<MusicPicker> again = Robolectric.buildActivity(MusicPicker.class, pick).setup();
        TestLibrary.addTrack("Dawn", "Cy", "Three", 1);
        again.pause().stop().restart().start().resume();
        TestLibrary.settle();
        assertEquals(6, again.get().getListView().getCount());

        MusicPicker cancelled = start(MusicPicker.class, pick);
        cancelled.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
        assertEquals(true, cancelled.isFinishing());
    }
}
