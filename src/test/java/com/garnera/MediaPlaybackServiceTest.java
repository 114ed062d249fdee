/*
 * Robolectric tests of the playback service, reached without a start command through the interface
 * wrapped around onBind's binder. setUp gives each of three tracks 5000 ms of media and calls
 * startService. Tests drive the service through the stub, through start-command intents sent by
 * command and through app broadcasts. They move the main looper with idle so completions, focus
 * resumes and idle stops can fire, then check stub state, sent broadcast actions, toasts and
 * preferences.
 */
package com.garnera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import os10.music.musicplayer.player.R;

/**
 * The playback service created, driven through the stub its onBind returns and through command
 * intents and broadcasts, over three 5 s tracks of the stand-in media library.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final long[] ids = new long[3];
	private ServiceController<MediaPlaybackService> controller;
	private MediaPlaybackService service;
	private IMusicService stub;

	@Before
	public void setUp() {
		// Static flag, cleared so state from a previous test does not leak in.
		MediaPlaybackService.isSupposedToBePlaying = false;
		TestLibrary.install();
		for (int i = 0; i < ids.length; i++) {
			// Track i gets title "Song i", artist "Artist i", album "Album" and i + 1 as the last
			// addTrack argument.
			ids[i] = TestLibrary.addTrack("Song " + i, "Artist " + i, "Album", i + 1);
			// Every path gets 5000 ms, so idling 5100 ms passes the end of one track.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/Artist " + i + "/Song " + i + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(5000, 0));
		}
		startService();
	}

	/**
	 * Only create runs, not a start command; the restart test calls this again after destroy,
	 * replacing controller, service and stub with a fresh instance.
	 */
	private void startService() {
		controller = Robolectric.buildService(MediaPlaybackService.class).create();
		service = controller.get();
		stub = MusicServiceStub.asInterface(service.onBind(new Intent(app, MediaPlaybackService.class)));
	}

	/**
	 * A null action is allowed, giving an intent that carries only the "command" extra;
	 * startCommand is sent with flags 0 and start id 1.
	 */
	private void command(String action, String command) {
		Intent intent = new Intent(action);
		if (command != null) {
			intent.putExtra("command", command);
		}
		controller.withIntent(intent).startCommand(0, 1);
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private AudioManager.OnAudioFocusChangeListener focusListener() {
		// Reads the listener of the last focus request the shadow AudioManager recorded; tests
		// fetch it only after play.
		return shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
	}

	/**
	 * Collects the action of every broadcast the app has sent so far; each call reads the whole
	 * list again.
	 */
	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	@Test
	public void stubPlaysTheQueueAndBroadcastsChanges() throws Exception {
		stub.open(ids, 0);
		stub.play();
		assertTrue(stub.isPlaying());
		assertEquals("Song 0", stub.getTrackName());
		assertEquals(5000, stub.duration());
		stub.next();
		assertEquals(ids[1], stub.getCurrentTrackId());
		assertEquals("Artist 1", stub.getArtistName());
		stub.prev();
		assertEquals(0, stub.getQueuePosition());
		stub.seek(1500);
		// The seek needs this idle before position reports 1500.
		idle(0);
		assertEquals(1500, stub.position());
		stub.pause();
		assertFalse(stub.isPlaying());
		idle(0);
		assertTrue(broadcasts().contains("com.garnera.queuechanged"));
		assertTrue(broadcasts().contains("com.garnera.metachanged"));
		assertTrue(broadcasts().contains("com.garnera.playstatechanged"));
		// After playing, the AudioSessionId preference holds a value other than 0.
		assertTrue(app.getSharedPreferences("music.sharedpreferences", 0).getInt("AudioSessionId", 0) != 0);
	}

	@Test
	public void completionGoesOnRepeatsOrStops() throws Exception {
		stub.open(ids, 0);
		stub.play();
		// 5100 ms takes the queue from track 0 to track 1; under repeat mode 1 another 5 s keeps
		// it on 1.
		idle(5100);
		assertEquals(1, stub.getQueuePosition());
		assertTrue(stub.isPlaying());
		stub.setRepeatMode(1);
		idle(5000);
		assertEquals(1, stub.getQueuePosition());
		assertTrue(stub.isPlaying());
		stub.setRepeatMode(0);
		// With repeat off and stopAfterCurrent set, the end of track 1 stops playback instead of
		// moving to 2, and sends playbackcomplete.
		service.stopAfterCurrent = true;
		idle(5000);
		assertEquals(1, stub.getQueuePosition());
		assertFalse(stub.isPlaying());
		assertTrue(broadcasts().contains("com.garnera.playbackcomplete"));
	}

	@Test
	public void commandIntentsAndBroadcastsAct() throws Exception {
		stub.open(ids, 0);
		command(null, "play");
		command(null, "togglepause");
		assertFalse(stub.isPlaying());
		// The togglepause action with no extra also toggles, resuming the pause just made.
		command("com.garnera.musicservicecommand.togglepause", null);
		assertTrue(stub.isPlaying());
		command(null, "next");
		assertEquals(1, stub.getQueuePosition());
		command(null, "previous");
		assertEquals(0, stub.getQueuePosition());
		// The alarm's resume restarts only what its own pause stopped.
		app.sendBroadcast(new Intent("com.ez.clock.alarmalert").putExtra("command", "pause"));
		idle(0);
		assertFalse(stub.isPlaying());
		app.sendBroadcast(new Intent("com.ez.clock.alarmalert").putExtra("command", "resume"));
		idle(0);
		assertTrue(stub.isPlaying());
		// The noisy broadcast pauses on its own account, so the alarm's next resume must leave
		// playback paused.
		app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		idle(0);
		assertFalse(stub.isPlaying());
		app.sendBroadcast(new Intent("com.ez.clock.alarmalert").putExtra("command", "resume"));
		idle(0);
		assertFalse(stub.isPlaying());
		command(null, "play");
		stub.seek(2000);
		// Stop leaves position at 0 even though the track had been sought to 2000 ms.
		command(null, "stop");
		assertFalse(stub.isPlaying());
		assertEquals(0, stub.position());
	}

	@Test
	public void playbackErrorShowsFailureAndTheNewPlayerKeepsTheWakeMode() throws Exception {
		ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(5000, 0);
		// Re-registers track 0 to fail at 1000 ms; idling 1100 ms lets the error fire and show the
		// failure toast.
		failing.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/Artist 0/Song 0.mp3"), failing);
		stub.open(ids, 0);
		stub.play();
		idle(1100);
		assertEquals(app.getString(R.string.playback_failed), ShadowToast.getTextOfLatestToast());
		// The inner player reached through service.player.player must still have a non-null
		// mWakeLock.
		assertNotNull(ReflectionHelpers.getField(service.player.player, "mWakeLock"));
	}

	@Test
	public void focusGainResumesOnlyAFocusPause() throws Exception {
		stub.open(ids, 0);
		stub.play();
		AudioManager.OnAudioFocusChangeListener focus = focusListener();
		// A transient loss pauses, and a gain within the next 2 s resumes; after a plain pause,
		// the same gain leaves playback stopped.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(stub.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		idle(2000);
		assertTrue(stub.isPlaying());
		stub.pause();
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		idle(2000);
		assertFalse(stub.isPlaying());
	}

	@Test
	public void idleServiceStopsItselfButNotDuringAFocusPause() throws Exception {
		stub.open(ids, 0);
		stub.play();
		// Unbinding leaves the service unused; 70 s in a focus-loss pause do not stop it, while 70
		// s after an explicit pause do.
		service.onUnbind(new Intent());
		focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		idle(70000);
		assertFalse(shadowOf(service).isStoppedBySelf());
		command(null, "pause");
		idle(70000);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void restartedServiceRestoresQueueAndPosition() throws Exception {
		// Saved state is queue from 1, repeat mode 2 and a paused position of 1200; destroying and
		// recreating the service must restore each of them.
		stub.open(ids, 1);
		stub.setRepeatMode(2);
		stub.play();
		stub.seek(1200);
		idle(0);
		stub.pause();
		controller.destroy();
		startService();
		idle(0);
		assertArrayEquals(ids, stub.getQueue());
		assertEquals(1, stub.getQueuePosition());
		assertEquals("Song 1", stub.getTrackName());
		assertEquals(1200, stub.position());
		assertEquals(2, stub.getRepeatMode());
	}

	@Test
	public void widgetShowsThePlayingTrack() throws Exception {
		stub.open(ids, 1);
		stub.play();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The widget is created while Song 1 plays; after next, its artist view reads Artist 2
		// without any further idle.
		int widget = widgets.createWidget(MediaAppWidgetProvider.class, R.layout.appwidget);
		idle(0);
		assertEquals("Song 1", ((TextView) widgets.getViewFor(widget).findViewById(R.id.title)).getText().toString());
		stub.next();
		assertEquals("Artist 2", ((TextView) widgets.getViewFor(widget).findViewById(R.id.artist)).getText().toString());
	}

	@Test
	public void dumpPrintsTheDebugLog() {
		// The command is logged, with the intent's null action shown as "null" in the dumped line.
		command(null, "next");
		StringWriter out = new StringWriter();
		service.dump(null, new PrintWriter(out), new String[0]);
		assertTrue(out.toString().contains("mIntentReceiver.onReceive null / next"));
	}
}
