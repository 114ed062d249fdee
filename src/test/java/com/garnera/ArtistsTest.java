/*
 * Robolectric tests for the artist screen that the launcher opens, over a five-track library: one
 * artist has two albums and three others have one each. start() runs the launcher, checks that it
 * finishes and has released a MusicServiceConnection, then builds the screen from the intent the
 * launcher started and settles it. Most tests begin there. The list puts a search row and an
 * all-albums row above the artists. The tests cover filtering, the alphabet strip, clicks, the
 * context menu, tabs, the menu panel, the licence dialogs, rescans and the tilt listener.
 */
package com.garnera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.garnera.coverflow.CoverFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import os10.music.musicplayer.player.R;

@RunWith(RobolectricTestRunner.class)
public class ArtistsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Track ids in insertion order, compared with queues, playlist members and delete extras.
     */
    private long[] abba;
    private long[] others;
    /**
     * Kept so a test can destroy the screen that start built and check what it cleans up.
     */
    private ActivityController<ArtistAlbumBrowserActivityNew> screen;

    @Before
    public void library() {
        TestLibrary.install();
        abba = new long[] { TestLibrary.addTrack("Fernando", "Abba", "Arrival", 1),
                TestLibrary.addTrack("Waterloo", "Abba", "Waterloo", 1) };
        others = new long[] { TestLibrary.addTrack("Call Me", "Blondie", "Parallel Lines", 1),
                TestLibrary.addTrack("Crossroads", "Cream", "Wheels of Fire", 1),
                TestLibrary.addTrack("Roadhouse Blues", "Doors", "Morrison Hotel", 1) };
    }

    /** The launcher and the artist screen it opens, settled. */
    private ArtistAlbumBrowserActivityNew start() {
        MusicBrowserActivity launcher = Robolectric.buildActivity(MusicBrowserActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        // The launcher's connection appears among the unbound ones once it finishes, so index 0 is
        // the connection it used.
        assertTrue(shadowOf(app).getUnboundServiceConnections().get(0) instanceof MusicServiceConnection);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        screen = Robolectric.buildActivity(ArtistAlbumBrowserActivityNew.class, next).setup();
        TestLibrary.settle();
        return screen.get();
    }

    private static String artists(ArtistAlbumBrowserActivityNew a) {
        StringBuilder sb = new StringBuilder();
        // Walks the data cursor until moveToPosition fails. Column 1 holds the artist name, and
        // each name is followed by ";", so the result reads like the expected strings.
        for (int i = 0; a.dataCursor.moveToPosition(i); i++) {
            sb.append(a.dataCursor.getString(1)).append(';');
        }
        return sb.toString();
    }

    /**
     * Class of the next started activity; with none started, the null intent makes getComponent
     * throw.
     */
    private static Class<?> started(Activity a) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        return Class.forName(i.getComponent().getClassName());
    }

    @Test
    public void launchListsArtistsWithAllAlbumsRow() {
        ArtistAlbumBrowserActivityNew a = start();
        assertEquals("Abba;Blondie;Cream;Doors;", artists(a));
        ListView list = a.getListView();
        // Six rows: the search row, the all-albums row and four artists, so artist k sits at list
        // position k+2.
        assertEquals(6, list.getCount());
        View allAlbums = list.getAdapter().getView(1, null, list);
        assertEquals(app.getString(R.string.all_albums), ((android.widget.TextView) allAlbums.findViewById(R.id.line2)).getText().toString());
        // Started with an artist, the screen looks that artist up among its rows.
        Intent cream = new Intent().putExtra("withtabs", true).putExtra("artist", String.valueOf(list.getItemIdAtPosition(4)));
        ArtistAlbumBrowserActivityNew b = Robolectric.buildActivity(ArtistAlbumBrowserActivityNew.class, cream).setup().get();
        TestLibrary.settle();
        // Opening at an artist doesn't narrow the cursor; all four artists remain.
        assertEquals("Abba;Blondie;Cream;Doors;", artists(b));
    }

    @Test
    public void launchLeavesThePlayingQueueAlone() throws Exception {
        // Both queued files get a 200-second length, so open and play succeed on the shadow
        // player.
        for (String title : new String[] { "Fernando", "Waterloo" }) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/Abba/" + title + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(200000, 0));
        }
        IMusicService service = TestLibrary.bindPlaybackService();
        // A four-entry queue with repeats that starts at position 0, so any reshuffle or restart
        // by the screen would show.
        service.open(new long[] { abba[0], abba[1], abba[0], abba[1] }, 0);
        service.play();
        start();
        // Opening the screen must neither move the queue position nor stop playback.
        assertEquals(0, service.getQueuePosition());
        assertTrue(service.isPlaying());
        service.pause();
    }

    @Test
    public void searchRowFiltersAsTyped() {
        ArtistAlbumBrowserActivityNew a = start();
        // A touch on the search row's label brings up the filter field, and text typed there
        // narrows the cursor once settled.
        a.searchTextView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        a.searchFilterField.setText("cre");
        TestLibrary.settle();
        // Lowercase "cre" still matches the one artist whose name begins "Cre", so the filter
        // ignores case.
        assertEquals("Cream;", artists(a));
    }

    @Test
    public void alphabetStripSelectsFirstArtistOfLetter() {
        ArtistAlbumBrowserActivityNew a = start();
        View strip = a.findViewById(R.id.contents_rightimage);
        // The strip holds 27 characters, "#" plus A to Z, in equal slots. The middle of slot 3 is
        // "C": "#" is 0, "A" 1, "B" 2.
        float slot = strip.getHeight() / 27f;
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, slot * 3.5f, 0));
        // The first artist starting with C is artist 2, which sits two rows further down because
        // of the fixed rows.
        assertEquals(2 + 2, a.getListView().getSelectedItemPosition());
        // Z is past the last artist: the selection stays.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, slot * 26.5f, 0));
        assertEquals(4, a.getListView().getSelectedItemPosition());
    }

    @Test
    public void rowsHeaderAndTitleButtonOpenTheirScreens() throws Exception {
        ArtistAlbumBrowserActivityNew a = start();
        ListView list = a.getListView();
        // The row's id is read first, as the list keeps a selected row's id, so the click alone must
        // find the row.
        long blondie = list.getItemIdAtPosition(3);
        // Position 2 is the artist with two albums, whose tap opens that artist's album screen.
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        assertEquals(SingerAlbumBrowserActivity.class, started(a));
        // Position 3 has a single album, so its tap goes straight to the album screen filtered by
        // artist, with the id passed as text.
        list.performItemClick(null, 3, blondie);
        Intent one = shadowOf(a).getNextStartedActivity();
        assertEquals(OneAlbumBrowserActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(String.valueOf(blondie), one.getStringExtra("artist"));
        // The all-albums row's view handles its own click, so clicking a freshly made view opens
        // the album list.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(AlbumBrowserActivity.class, started(a));
        // The search row, tapped beside its label, reaches the list's click and opens nothing.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(!a.isFinishing());
        // Here the title bar's store button opens settings, unlike the album screens, where it
        // plays or lists tracks.
        a.findViewById(R.id.title_buttonleft_store).performClick();
        assertEquals(SettingsActivity.class, started(a));
    }

    @Test
    public void contextMenuActsOnTheArtistsTracks() throws Exception {
        TestLibrary.bindPlaybackService();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Playlists.NAME, "Mix");
        // The playlist is created before the screen starts, so the add-to-playlist submenu can
        // offer it.
        Uri mix = app.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, v);
        ArtistAlbumBrowserActivityNew a = start();
        ListView list = a.getListView();

        ContextMenuBuilder header = new ContextMenuBuilder(a);
        // Position 1 is the all-albums row, which gets no menu items.
        a.onCreateContextMenu(header, list, new AdapterView.AdapterContextMenuInfo(null, 1, -1));
        assertEquals(0, header.size());

        ContextMenuBuilder menu = new ContextMenuBuilder(a);
        a.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(null, 2, list.getItemIdAtPosition(2)));
        // Item 2 replaces the queue with the artist's two tracks.
        a.onContextItemSelected(menu.findItem(2));
        assertArrayEquals(abba, MusicUtils.sService.getQueue());
        // Item 12 appends the same tracks, so the queue holds them twice.
        a.onContextItemSelected(menu.findItem(12));
        assertArrayEquals(new long[] { abba[0], abba[1], abba[0], abba[1] }, MusicUtils.sService.getQueue());

        // Entry 1 of item 0's submenu is the playlist created above.
        MenuItem toMix = menu.findItem(0).getSubMenu().getItem(1);
        a.onContextItemSelected(toMix);
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", Long.parseLong(mix.getLastPathSegment()));
        Cursor c = app.getContentResolver().query(members, new String[] { "audio_id" }, null, null, "play_order");
        // The playlist now holds the artist's two tracks.
        assertEquals(2, c.getCount());
        c.close();

        // Item 4 starts CreatePlaylist. The tracks go to the uri returned in the result's data,
        // here the same playlist, which then holds four members.
        a.onContextItemSelected(menu.findItem(4));
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(CreatePlaylist.class.getName(), create.getComponent().getClassName());
        shadowOf(a).receiveResult(create, Activity.RESULT_OK, new Intent().setData(mix));
        c = app.getContentResolver().query(members, new String[] { "audio_id" }, null, null, "play_order");
        assertEquals(4, c.getCount());
        c.close();

        // Item 10 opens a delete screen that carries the artist's track ids and a description
        // naming the artist.
        a.onContextItemSelected(menu.findItem(10));
        Intent delete = shadowOf(a).getNextStartedActivity();
        assertArrayEquals(abba, delete.getLongArrayExtra("items"));
        assertTrue(delete.getStringExtra("description").contains("Abba"));

        ContextMenuBuilder blondie = new ContextMenuBuilder(a);
        a.onCreateContextMenu(blondie, list, new AdapterView.AdapterContextMenuInfo(null, 3, list.getItemIdAtPosition(3)));
        // Item 5 on position 3 leaves a queue of the first artist's two tracks followed by every
        // track in others, with others[0] current.
        a.onContextItemSelected(blondie.findItem(5));
        assertArrayEquals(new long[] { abba[0], abba[1], others[0], others[1], others[2] }, MusicUtils.sService.getQueue());
        assertEquals(others[0], MusicUtils.sService.getCurrentTrackId());
    }

    @Test
    public void tabsOpenTheirScreens() throws Exception {
        ArtistAlbumBrowserActivityNew a = start();
        // The artist tab is this screen, so tapping it starts nothing.
        a.findViewById(R.id.artisttab).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        int[] tabs = { R.id.albumtab, R.id.songtab, R.id.playlisttab, R.id.genretab };
        Class<?>[] screens = { AlbumBrowserActivity.class, TrackBrowserActivity.class,
                PlaylistBrowserActivity.class, GenresBrowserActivity.class };
        // Every other tab starts its own screen, checked in order against screens.
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], started(a));
        }
    }

    @Test
    public void menuKeyShowsMenuWhoseButtonsAct() throws Exception {
        ArtistAlbumBrowserActivityNew a = start();
        View menu = a.findViewById(R.id.menu_container);
        // The menu key shows the custom panel instead of an options menu; each of the panel's
        // buttons starts an intent, and cancel hides the panel.
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, menu.getVisibility());
        a.findViewById(R.id.ezui_rmv_ads).performClick();
        assertEquals("market://details?id=os10.music.musicplayer.player", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.ezui_support).performClick();
        // Support starts a send-to intent, and share goes through a chooser.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.ezui_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.ezui_more_apps).performClick();
        assertEquals("market://search?q=pub:Garnera", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.ezui_settings).performClick();
        assertEquals(SettingsActivity.class, started(a));
        a.findViewById(R.id.ezui_cancel).performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void licenceIsRefusedAndTheDialogButtonsAct() {
        ArtistAlbumBrowserActivityNew a = start();
        // In this test setup start's check is refused, so the buy dialog is already showing.
        AlertDialog buy = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(buy.isShowing());
        buy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestLibrary.settle();
        // Positive opens a market details intent for this package and finishes the screen.
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.isFinishing());

        a = start();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestLibrary.settle();
        // Negative only finishes the screen.
        assertTrue(a.isFinishing());

        a = start();
        // Reason 291 is fed to the callback directly; its dialog offers retry, which checks again,
        // shows a fresh dialog and keeps the screen open.
        new ActivityStateCallback(a).onStateChanged(291);
        TestLibrary.settle();
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.retry_button), retry.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestLibrary.settle();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(retry, again);
        assertTrue(again.isShowing());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void mediaScannerBroadcastRequeries() {
        ArtistAlbumBrowserActivityNew a = start();
        Cursor before = a.dataCursor;
        // A finished scan makes the screen query again: a new cursor replaces the old one and
        // holds the same artists.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.parse("file:///sdcard")));
        TestLibrary.settle();
        assertNotSame(before, a.dataCursor);
        assertEquals("Abba;Blondie;Cream;Doors;", artists(a));
    }

    @Test
    public void landscapeOpensCoverFlowOnlyWhenSettingIsOn() throws Exception {
        ArtistAlbumBrowserActivityNew a = start();
        // The listener is driven directly; four readings of 90 degrees in a row open CoverFlow.
        ArtistOrientationListener tilt = new ArtistOrientationListener(a, a);
        for (int i = 0; i < 4; i++) {
            tilt.onOrientationChanged(90);
        }
        assertEquals(CoverFlow.class, started(a));
        // With coverflow stored as false, the same tilt, this time to 270 after a reading of 0,
        // starts nothing.
        a.getSharedPreferences("music.sharedpreferences", 0).edit().putBoolean("coverflow", false).commit();
        tilt.onOrientationChanged(0);
        for (int i = 0; i < 4; i++) {
            tilt.onOrientationChanged(270);
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        // Destroying the screen must remove its observer on the system settings.
        screen.destroy();
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }
}
