/*
 * Serves the artist screen on scanner and storage broadcasts: it updates the empty view from the
 * storage state, requeries, and empties the album art cache on unmount.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaScanReceiver extends BroadcastReceiver
{
	final ArtistAlbumBrowserActivityNew activity;
	MediaScanReceiver(ArtistAlbumBrowserActivityNew activity)
	{
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		MusicUtils.updateStorageState(activity);
		// Every scanner broadcast requeries the artists.
		activity.refreshHandler.sendEmptyMessage(0);
		if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction()))
		{
			MusicUtils.onStorageUnmounted();
		}
	}
}
