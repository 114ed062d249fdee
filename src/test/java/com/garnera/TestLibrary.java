/*
 * Shared setup for tests that need the media library or the playback service. It registers
 * MediaProvider, inserts tracks and reads playlists through the content resolver, binds the
 * service, and waits in settle() for background queries. install() must run before any track is
 * added, and a screen that queries off the main thread needs settle() before its list is read.
 */
package com.garnera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Puts the media-library stand-in in place and fills it with the tests' own tracks.
 */
final class TestLibrary {
    private TestLibrary() {
    }

    static void install() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    static long addTrack(String title, String artist, String album, int track) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        v.put(MediaStore.Audio.Media.ALBUM, album);
        v.put(MediaStore.Audio.Media.TRACK, track);
        // Every track lasts 180000 ms and gets a path under /sdcard/Music/<artist>/. The returned
        // id is the last segment of the URI that insert returns.
        v.put(MediaStore.Audio.Media.DURATION, 180000);
        v.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + artist + "/" + title + ".mp3");
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v));
    }

    /**
     * Creates the playback service and has the app's bindService calls reach it; returns its stub.
     */
    static IMusicService bindPlaybackService() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the service and takes its binder directly. The shadow then hands that binder to
        // any bindService call naming MediaPlaybackService, so the app and the test share one
        // service instance.
        IBinder binder = Robolectric.buildService(MediaPlaybackService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class), binder);
        return MusicServiceStub.asInterface(binder);
    }

    /**
     * The track ids of the playlist, in play order.
     */
    static long[] playlistMembers(long playlist) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlist),
                new String[] { MediaStore.Audio.Playlists.Members.AUDIO_ID }, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        long[] ids = MusicUtils.getSongListForCursor(c);
        c.close();
        return ids;
    }

    /**
     * Long-presses the list's row and picks the item of the context menu that shows, as a user does.
     */
    static void longPressAndPick(ListView list, int row, int item) {
        list.getChildAt(row).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        settle();
    }

    /**
     * Lets queries on the worker threads finish and their results reach the main looper.
     */
    static void settle() {
        // Twenty rounds of running main-looper work and sleeping 15 ms give the worker threads
        // about 300 ms. The final idle delivers whatever they posted during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
