/*
 * Robolectric tests of tag editing on real audio files written into a temporary folder. Tags are
 * read and written through jaudiotagger. EditTagActivity is opened either from
 * TrackBrowserActivity's long-press menu or directly, with a Music extra built by editor. Each
 * test presses done, then reads the file back, or checks the read-error toast when it cannot be
 * read.
 */
package com.garnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import com.garnera.tag.Music;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import os10.music.musicplayer.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTagTest {
	/**
	 * JUnit creates a fresh folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private File write(String name, byte[] bytes) throws IOException {
		File f = new File(dir.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(bytes);
		}
		return f;
	}

	/** A valid 8-bit mono PCM WAV file of 800 silent samples. */
	private static byte[] wav() {
		// 844 bytes is the 44-byte header written below plus 800 data bytes that allocate leaves
		// zero; 836 is the total minus the eight bytes of "RIFF" and the size field itself.
		ByteBuffer b = ByteBuffer.allocate(844).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(836).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(800);
		return b.array();
	}

	/** An MPEG-1 Layer III stream of ten silent 128 kbit/s frames at 44.1 kHz, with no tag. */
	private static byte[] mp3() {
		// 4170 bytes is ten frames of 417; each frame's four header bytes go at offset i * 417,
		// and the rest stays zero.
		ByteBuffer b = ByteBuffer.allocate(4170);
		for (int i = 0; i < 10; i++)
			b.put(i * 417, new byte[] { (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0 });
		return b.array();
	}

	private static EditTagActivity editor(File f) {
		// The title "Old" passed here is what a save writes onto a file with no tag.
		Music m = new Music(f.getPath(), "Old", "Someone", "Album", "Rock", "1", "2001", "note");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EditTagActivity.class).putExtra("music", m);
		return Robolectric.buildActivity(EditTagActivity.class, i).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	@Test
	public void tracksScreenOpensTheFilesTagsAndTheEditorSavesThem() throws Exception {
		// Tags are set on the file before the library exists, so the editor opened from the list
		// has values to show.
		File f = write("song.wav", wav());
		AudioFile audio = AudioFileIO.read(f);
		Tag tag = audio.getTagOrCreateAndSetDefault();
		tag.setField(FieldKey.TITLE, "Old");
		tag.setField(FieldKey.ARTIST, "Someone");
		tag.setField(FieldKey.ALBUM, "Album");
		tag.setField(FieldKey.GENRE, "Rock");
		tag.setField(FieldKey.COMMENT, "note");
		audio.commit();
		TestLibrary.install();
		ContentValues v = new ContentValues();
		// Points the first track's DATA at the temp file; the second track keeps whatever path
		// addTrack gave it.
		v.put(MediaStore.Audio.Media.DATA, f.getPath());
		RuntimeEnvironment.getApplication().getContentResolver().update(ContentUris.withAppendedId(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TestLibrary.addTrack("Old", "Someone", "Album", 1)), v, null, null);
		TestLibrary.addTrack("Unread", "Nobody", "None", 1);
		TrackBrowserActivity tracks = Robolectric.buildActivity(TrackBrowserActivity.class).setup().get();
		TestLibrary.settle();

		// Row 1 is the second track: menu item 0 starts nothing and shows the read-error toast.
		TestLibrary.longPressAndPick(tracks.getListView(), 1, 0);
		assertNull(shadowOf(tracks).getNextStartedActivity());
		assertEquals(tracks.getString(R.string.info_readError), ShadowToast.getTextOfLatestToast());

		// Row 0's menu item 0 opens the editor filled from the file's own tags.
		TestLibrary.longPressAndPick(tracks.getListView(), 0, 0);
		EditTagActivity a = Robolectric.buildActivity(EditTagActivity.class, shadowOf(tracks).getNextStartedActivity()).setup().get();
		assertEquals("Old", text(a, R.id.title_et));
		assertEquals("Someone", text(a, R.id.artist_et));
		assertEquals("Album", text(a, R.id.album_et));
		assertEquals("Rock", text(a, R.id.genre_et));
		assertEquals("note", text(a, R.id.comment_et));
		((EditText) a.findViewById(R.id.title_et)).setText("New title");
		// Only the title was changed; after done, the file has the new title while artist and
		// comment are kept.
		a.findViewById(R.id.btn_done).performClick();
		assertTrue(a.isFinishing());
		tag = AudioFileIO.read(f).getTag();
		assertEquals("New title", tag.getFirst(FieldKey.TITLE));
		assertEquals("Someone", tag.getFirst(FieldKey.ARTIST));
		assertEquals("note", tag.getFirst(FieldKey.COMMENT));
	}

	@Test
	public void fileWithNoTagGetsOneOnSave() throws Exception {
		// The file has no tag at all, and saving creates one that holds the editor's title.
		File f = write("bare.mp3", mp3());
		EditTagActivity a = editor(f);
		a.findViewById(R.id.btn_done).performClick();
		assertTrue(a.isFinishing());
		assertEquals("Old", AudioFileIO.read(f).getTag().getFirst(FieldKey.TITLE));
	}

	@Test
	public void unreadableFileShowsReadErrorAndStays() throws Exception {
		// The bytes are not audio, so saving shows the read error and the editor stays open.
		EditTagActivity a = editor(write("broken.wav", "not audio".getBytes()));
		a.findViewById(R.id.btn_done).performClick();
		assertFalse(a.isFinishing());
		assertEquals(a.getString(R.string.info_readError), ShadowToast.getTextOfLatestToast());
	}
}
