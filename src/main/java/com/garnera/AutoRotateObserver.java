/*
 * Content observer that, on each change notification, reads the system accelerometer rotation
 * setting and stores whether it equals 1 in the track browser's autoRotateEnabled flag.
 */
package com.garnera;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

class AutoRotateObserver extends ContentObserver
{
	final TrackBrowserActivity activity;
	public AutoRotateObserver(TrackBrowserActivity activity,Handler handler) 
	{
		super(handler);
		this.activity = activity;
	}
	@Override
    public void onChange(boolean selfChange) 
    {
		super.onChange(selfChange);
		// If the setting is missing it defaults to 1, so auto-rotate then counts as enabled.
		int orientation = Settings.System.getInt(activity.mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		Log.d("", "setting changed. Get orientation " + orientation);
		 if (orientation == 1)
		 {
			 activity.autoRotateEnabled = true;
		 }
		 else
		 {
			 activity.autoRotateEnabled = false;
		 }
    }
}
