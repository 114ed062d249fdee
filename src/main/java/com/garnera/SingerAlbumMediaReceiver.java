/*
 * Receiver for storage events: it updates the stored storage state, posts an empty message to the
 * activity's refresh handler, and runs the unmount hook only for a media-unmounted action.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SingerAlbumMediaReceiver extends BroadcastReceiver 
{
	final SingerAlbumBrowserActivity activity;
	SingerAlbumMediaReceiver(SingerAlbumBrowserActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		MusicUtils.updateStorageState(activity);
		activity.refreshHandler.sendEmptyMessage(0);
		if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) 
		{
			MusicUtils.onStorageUnmounted();
		}
		
	}
}
