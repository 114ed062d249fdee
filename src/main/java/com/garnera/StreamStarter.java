/*
 * Waits for the playback service to bind while StreamServiceConnection and StreamStartReceiver do
 * the work, showing only a text view meanwhile. onDestroy tolerates a receiver that was never
 * registered and a null token.
 */
package com.garnera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

/**
 * Opens the stream of the intent's data URI in the service (StreamServiceConnection) and shows
 * a plain waiting screen until StreamStartReceiver starts it or reports the failure.
 */
public class StreamStarter extends Activity {
	BroadcastReceiver streamReceiver;
	private ServiceToken token;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		TextView text = new TextView(this);
		text.setText(R.string.stream_starting);
		setContentView(text);
		streamReceiver = new StreamStartReceiver(this);
		token = MusicUtils.bindToService(this, new StreamServiceConnection(this));
	}

	@Override
	protected void onDestroy() {
		try {
			// Registered by StreamServiceConnection once the service is bound.
			unregisterReceiver(streamReceiver);
		} catch (IllegalArgumentException ex) {
		}
		// Only a non-null token is passed back to unbindFromService.
		if (token != null) {
			MusicUtils.unbindFromService(token);
		}
		super.onDestroy();
	}
}
