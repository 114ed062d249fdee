/*
 * Rereads the accelerometer-rotation system setting on each change notification and stores whether
 * it equals 1 in the activity's autoRotateEnabled flag. The Handler given to the constructor
 * decides the thread onChange runs on.
 */
package com.garnera;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Follows the system auto-rotate setting for the artist screen.
 */
class SettingsObserver extends ContentObserver
{
	final ArtistAlbumBrowserActivityNew activity;
	SettingsObserver(ArtistAlbumBrowserActivityNew activity, Handler handler)
	{
		super(handler);
		this.activity = activity;
	}
	@Override
	public void onChange(boolean selfChange)
	{
		super.onChange(selfChange);
		// A missing setting counts as 1, which is enabled.
		activity.autoRotateEnabled = Settings.System.getInt(activity.mContext.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 1) == 1;
	}
}
