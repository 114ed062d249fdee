/*
 * Robolectric tests of the now-playing screen against the bound playback service. setUp adds three
 * tracks and gives each 200 s of media. It then plays a queue of the first two before building the
 * activity, so every test starts on "First" while playing. Tests press views with click, which
 * idles the main looper once so posted updates reach the views. Delayed work such as seek repeats,
 * track completion and tap timeouts is reached with idle, after which the tests read views and
 * service state.
 */
package com.garnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import os10.music.musicplayer.player.R;

/**
 * The now-playing screen over the playback service playing a queue of two tracks.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * All three ids are kept so the prev and next test can open a three-track queue; setUp queues
	 * only the first two.
	 */
	private final long[] ids = new long[3];
	private IMusicService service;
	private MediaPlaybackActivity activity;

	@Before
	public void setUp() throws Exception {
		// The flag is static, so it is cleared before each test so that playing state from an
		// earlier test does not carry over.
		MediaPlaybackService.isSupposedToBePlaying = false;
		TestLibrary.install();
		String[][] tracks = { { "First", "Ann" }, { "Second", "Bob" }, { "Third", "Cy" } };
		for (int i = 0; i < 3; i++) {
			// The second column is used for both artist and album.
			ids[i] = TestLibrary.addTrack(tracks[i][0], tracks[i][1], tracks[i][1], 1);
			// Registers a 200000 ms length for /sdcard/Music/<artist>/<title>.mp3, so a seek to
			// 199000 ms reaches the end 1 s later.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/" + tracks[i][1] + "/" + tracks[i][0] + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(200000, 0));
		}
		service = TestLibrary.bindPlaybackService();
		service.open(new long[] { ids[0], ids[1] }, 0);
		service.play();
		activity = Robolectric.buildActivity(MediaPlaybackActivity.class).setup().get();
		TestLibrary.settle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Idling zero ms runs the work the click posted before the caller asserts.
	 */
	private void click(int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	/**
	 * Advances the main looper's clock by millis and runs every task due within it.
	 */
	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void showsTrackAndDrivesPlayback() throws Exception {
		assertEquals("First", text(R.id.trackname));
		assertEquals("Ann", text(R.id.artistname));
		// With no art for these tracks the flag is set and the art view holds a BitmapDrawable.
		assertTrue(activity.defaultArtShown);
		assertTrue(((ImageView) activity.findViewById(R.id.album_art)).getDrawable() instanceof BitmapDrawable);

		// The pause button toggles: the first press pauses, the second resumes.
		click(R.id.pause);
		assertFalse(service.isPlaying());
		click(R.id.pause);
		assertTrue(service.isPlaying());

		click(R.id.next);
		assertEquals("Second", text(R.id.trackname));
		assertEquals("Bob", text(R.id.artistname));

		click(R.id.close);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void titleBarButtonAndViewerActionOpenThisScreen() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// With a track playing from setUp, SettingsActivity's now-playing button is expected to be
		// visible and to open this screen.
		View button = settings.findViewById(R.id.currentplayingbutton);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		String name = MediaPlaybackActivity.class.getName();
		assertEquals(name, shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// The PLAYBACK_VIEWER action must resolve to the same activity through the manifest.
		assertEquals(name, app.getPackageManager().resolveActivity(new Intent("com.garnera.PLAYBACK_VIEWER"), 0).activityInfo.name);
	}

	@Test
	public void prevGoesBackWithinTwoSecondsElseRestartsAndNextGoesOn() throws Exception {
		// At 1000 ms into Second, prev goes back to First.
		service.open(ids, 1);
		service.seek(1000L);
		click(R.id.prev);
		assertEquals("First", text(R.id.trackname));

		service.open(ids, 1);
		// At 30000 ms, even while paused, prev stays on Second, restarts it below 2000 ms and
		// resumes playing.
		service.seek(30000L);
		service.pause();
		idle(0);
		click(R.id.prev);
		assertEquals("Second", text(R.id.trackname));
		assertTrue(service.position() < 2000L);
		assertTrue(service.isPlaying());

		service.seek(1000L);
		// Next always moves on to Third, from 1000 ms and from 30000 ms alike.
		click(R.id.next);
		assertEquals("Third", text(R.id.trackname));
		service.open(ids, 1);
		service.seek(30000L);
		click(R.id.next);
		assertEquals("Third", text(R.id.trackname));
	}

	@Test
	public void playAfterTheQueueEndedPlaysTheLastEntryAgain() throws Exception {
		// Second is the last queue entry; seeking to 199000 of 200000 ms and idling 2 s lets it
		// finish with nothing after it, so playback stops.
		service.next();
		service.seek(199000L);
		idle(2000);
		assertFalse(service.isPlaying());
		// Play after the queue ended plays Second again rather than doing nothing.
		click(R.id.pause);
		assertTrue(service.isPlaying());
		assertEquals("Second", text(R.id.trackname));

		service.seek(199000L);
		idle(2000);
		assertFalse(service.isPlaying());
		// The same case through the togglepause broadcast; a position under 2000 ms shows the
		// track restarted from its start.
		app.sendBroadcast(new Intent("com.garnera.musicservicecommand.togglepause"));
		idle(0);
		assertTrue(service.isPlaying());
		assertTrue(service.position() < 2000L);
	}

	@Test
	public void holdingNextSeeksForward() throws Exception {
		// Paused first, so the position can only move by seeking.
		service.pause();
		View next = activity.findViewById(R.id.next);
		long down = SystemClock.uptimeMillis();
		// The down and up events share one downTime and form a single 2.5 s press; holding seeks
		// forward past 10 s, and the release does not skip to Second.
		next.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		idle(2500);
		next.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		idle(0);
		assertEquals("First", text(R.id.trackname));
		assertTrue(service.position() > 10000L);
	}

	@Test
	public void flipsBetweenArtAndQueueAndTogglesControls() {
		View front = activity.findViewById(R.id.flip_front);
		View back = activity.findViewById(R.id.flip_back);
		View controls = activity.findViewById(R.id.controls);

		// After the 300 ms flip the back face shows the queue, whose two rows match the two queued
		// tracks.
		click(R.id.flip_to_queue);
		idle(300);
		assertEquals(View.GONE, front.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
		assertEquals(2, ((ListView) activity.findViewById(R.id.queue_list)).getCount());

		// A single tap toggles the controls after its delay, on either face.
		click(R.id.queue_title);
		// The controls stay visible right after the tap and hide only once the delay has passed.
		assertEquals(View.VISIBLE, controls.getVisibility());
		idle(300);
		assertEquals(View.GONE, controls.getVisibility());
		click(R.id.queue_title);
		idle(300);
		assertEquals(View.VISIBLE, controls.getVisibility());

		click(R.id.flip_to_art);
		idle(300);
		assertEquals(View.VISIBLE, front.getVisibility());
		click(R.id.album_art);
		idle(300);
		assertEquals(View.GONE, controls.getVisibility());
		click(R.id.album_art);
		idle(300);
		assertEquals(View.VISIBLE, controls.getVisibility());

		// A double tap flips instead, without touching the controls.
		click(R.id.album_art);
		// No idle between the two clicks, so they land within the double-tap window.
		click(R.id.album_art);
		idle(300);
		assertEquals(View.VISIBLE, back.getVisibility());
		click(R.id.queue_title);
		click(R.id.queue_title);
		idle(300);
		assertEquals(View.VISIBLE, front.getVisibility());
		// The controls are still visible after both double taps, as before them.
		assertEquals(View.VISIBLE, controls.getVisibility());
	}
}
