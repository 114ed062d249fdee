/*
 * Polls until the media database can be queried. Message 0 finishes ScanningProgress with
 * RESULT_OK as soon as a query of the external playlists URI returns a cursor, and it posts itself
 * again while the query yields null. Messages other than 0 are ignored.
 */
package com.garnera;

import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

class MediaScanHandler extends Handler {
	final ScanningProgress progress;
	
	MediaScanHandler(ScanningProgress scanningProgress) {
		progress=scanningProgress;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// finish if the media is unmounted, otherwise wait until the media database answers
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				progress.finish();
			} else {				
				Cursor c=MusicUtils.query(progress,MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, null, null, null); 
				if (c != null) {
					// The cursor is only a probe that the provider answers, so it is closed right
					// away.
					c.close();
					progress.setResult(Activity.RESULT_OK);
					progress.finish();
				} else {
					Message ret=obtainMessage(0);
					sendMessageDelayed(ret, 3000); // check again in 3 seconds
				}
			}
			break;
		}
	}
}
