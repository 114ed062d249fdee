/*
 * Mirrors the system accelerometer-rotation setting into the album browser's autoRotate flag,
 * reading the setting again on each change notification.
 */
package com.garnera;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/** Tracks the system auto-rotation setting. */
class RotationObserver extends ContentObserver{
	final AlbumBrowserActivity mHost;

	public RotationObserver(AlbumBrowserActivity act, Handler handler) {
		super(handler);
		mHost = act;
	}
		 @Override
		 public void onChange(boolean selfChange) {
			 super.onChange(selfChange);
			 final int result = Settings.System.getInt(mHost.mContext.getContentResolver()
	                   , Settings.System.ACCELEROMETER_ROTATION
	                   , 1); // 0, Rotation lock on, 1,  Rotation lock off
			 // Only the value 1 enables autoRotate and any other value disables it; a missing
			 // setting defaults to 1, so it counts as enabled.
			 if(result == 1) {
				 mHost.autoRotate = true;
			 }else {
				 mHost.autoRotate = false;
			 }
		}
}
