/*
 * Opens StreamStarter with a view intent for a stream URL while a playback service is bound, and
 * checks both outcomes. A playable stream starts playback, launches the viewer action and
 * finishes. A failing stream shows a toast and finishes.
 */
package com.garnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * StreamStarter opened with a stream URI, bound to the running playback service.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamStarterTest {
	private static final String STREAM = "http://radio.example.org/live.mp3";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Resets the static playing flag so that isPlaying reflects only this test.
		MediaPlaybackService.isSupposedToBePlaying = false;
		TestLibrary.bindPlaybackService();
	}

	private StreamStarter start() {
		StreamStarter starter = Robolectric.buildActivity(StreamStarter.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(STREAM))).setup().get();
		// Advances the main looper's clock by one second, which runs delayed work such as the 300
		// ms media preparation registered below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		return starter;
	}

	@Test
	public void openedStreamPlaysAndOpensTheViewer() {
		// MediaInfo gives this URL a 60000 ms duration and a 300 ms preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 300));
		StreamStarter starter = start();
		assertTrue(MediaPlaybackService.isPlaying());
		assertEquals("com.garnera.PLAYBACK_VIEWER", shadowOf(starter).getNextStartedActivity().getAction());
		assertTrue(starter.isFinishing());
	}

	@Test
	public void refusedStreamToastsAndFinishes() {
		// setDataSource throws this IOException for the URL, which drives the failure path.
		ShadowMediaPlayer.addException(DataSource.toDataSource(STREAM), new IOException("refused"));
		StreamStarter starter = start();
		assertEquals("Could not start the stream.", ShadowToast.getTextOfLatestToast());
		assertTrue(starter.isFinishing());
	}
}
