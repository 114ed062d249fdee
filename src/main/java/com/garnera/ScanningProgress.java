/*
 * Shows a wrap-content, untitled scanning layout whose result is canceled unless changed later,
 * and posts message 0 to a MediaScanHandler one second after creation. onDestroy removes any
 * pending message 0 so it is not delivered after the activity is gone.
 */
package com.garnera;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import os10.music.musicplayer.player.R;

public class ScanningProgress extends Activity {
	private Handler mHandler = new MediaScanHandler(this);

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scanning);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		setResult(RESULT_CANCELED);
		Message msg = mHandler.obtainMessage(0);
		mHandler.sendMessageDelayed(msg, 1000);
	}

	@Override
	public void onDestroy() {
		mHandler.removeMessages(0);
		super.onDestroy();
	}
}
