/*
 * Robolectric tests of the playlist create and rename dialogs, the track and video delete dialogs,
 * and the scanning progress screen. Each test starts from a library with one track inside a
 * playlist named Mix. A test builds the dialog, fills the name field with type, clicks its button,
 * then checks the activity result. It then counts rows with count to see what changed in
 * MediaStore.
 */
package com.garnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Playlists;
import android.widget.Button;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import os10.music.musicplayer.player.R;

@RunWith(RobolectricTestRunner.class)
public class ListsDialogsTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Ids of the playlist and of its single member, captured in setup so tests can build member
     * URIs and pass ids as extras.
     */
    private long mix;
    private long track;

    @Before
    public void library() {
        TestLibrary.install();
        track = TestLibrary.addTrack("So What", "Miles Davis", "Kind of Blue", 1);
        ContentValues v = new ContentValues();
        v.put(Playlists.NAME, "Mix");
        mix = ContentUris.parseId(resolver.insert(Playlists.EXTERNAL_CONTENT_URI, v));
        MusicUtils.addToPlaylist(RuntimeEnvironment.getApplication(), new long[] { track }, mix);
    }

    /**
     * Queries with a null projection and returns the row count, closing the cursor first; a null
     * where counts every row under uri.
     */
    private int count(Uri uri, String where, String... args) {
        Cursor c = resolver.query(uri, null, where, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Returns the create button after typing, because its enabled state and label depend on the
     * typed name.
     */
    private static Button type(Activity dialog, String name) {
        ((EditText) dialog.findViewById(R.id.playlist)).setText(name);
        return (Button) dialog.findViewById(R.id.create);
    }

    @Test
    public void createMakesANewPlaylist() {
        CreatePlaylist dialog = Robolectric.buildActivity(CreatePlaylist.class).setup().get();
        // A name of a single space leaves create disabled, so whitespace alone counts as empty.
        assertFalse(type(dialog, " ").isEnabled());
        type(dialog, "Road").performClick();

        // -1 is Activity.RESULT_OK; the result's data URI points at the new playlist row, which is
        // queried directly for the name.
        assertEquals(-1, shadowOf(dialog).getResultCode());
        Uri made = shadowOf(dialog).getResultIntent().getData();
        assertEquals(1, count(made, Playlists.NAME + "=?", "Road"));
    }

    @Test
    public void createWithAnExistingNameEmptiesThatPlaylist() {
        CreatePlaylist dialog = Robolectric.buildActivity(CreatePlaylist.class).setup().get();
        // Typing a name that already exists relabels the button with the overwrite text.
        Button create = type(dialog, "Mix");
        assertEquals(dialog.getString(R.string.create_playlist_overwrite_text), create.getText().toString());
        create.performClick();

        // Overwriting returns Mix's own URI, empties its members and adds no second playlist, so
        // one playlist remains.
        assertEquals(ContentUris.withAppendedId(Playlists.EXTERNAL_CONTENT_URI, mix),
                shadowOf(dialog).getResultIntent().getData());
        assertEquals(0, count(Playlists.Members.getContentUri("external", mix), null));
        assertEquals(1, count(Playlists.EXTERNAL_CONTENT_URI, null));
    }

    @Test
    public void renameChangesTheNameInTheLibrary() {
        RenamePlaylist dialog = Robolectric.buildActivity(RenamePlaylist.class,
                new Intent().putExtra("rename", mix)).setup().get();
        // An empty name disables the button here too.
        assertFalse(type(dialog, "").isEnabled());
        type(dialog, "Night").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(1, count(Playlists.EXTERNAL_CONTENT_URI, Playlists.NAME + "=?", "Night"));
        assertEquals(0, count(Playlists.EXTERNAL_CONTENT_URI, Playlists.NAME + "=?", "Mix"));
    }

    @Test
    public void deleteItemsRemovesTheTracks() {
        // A second track is added so the test shows that only the ids in "items" are deleted.
        long kept = TestLibrary.addTrack("Blue in Green", "Miles Davis", "Kind of Blue", 3);
        DeleteItems dialog = Robolectric.buildActivity(DeleteItems.class,
                new Intent().putExtra("description", "Delete?").putExtra("items", new long[] { track })).setup().get();
        dialog.findViewById(R.id.delete).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(0, count(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track), null));
        assertEquals(1, count(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, kept), null));
    }

    @Test
    public void deleteVideoRemovesTheVideo() {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.TITLE, "Clip");
        // A video row with just a title; deleting it by "videoid" leaves the video table empty.
        long video = ContentUris.parseId(resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v));
        DeleteVideoItems dialog = Robolectric.buildActivity(DeleteVideoItems.class,
                new Intent().putExtra("description", "Delete?").putExtra("videoid", video)).setup().get();
        dialog.findViewById(R.id.delete).performClick();

        assertEquals(0, count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null));
    }

    @Test
    public void scanningFinishesOkOnceTheLibraryAnswers() {
        // Storage is reported mounted before the screen starts; after one second of main-looper
        // time it has finished with RESULT_OK.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScanningProgress dialog = Robolectric.buildActivity(ScanningProgress.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }
}
