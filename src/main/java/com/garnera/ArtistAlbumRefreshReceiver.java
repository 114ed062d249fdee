/*
 * Broadcast receiver that, for any intent it gets, redraws the activity's visible list rows and
 * updates its now-playing display through MusicUtils.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ArtistAlbumRefreshReceiver extends BroadcastReceiver
{
	final ArtistAlbumBrowserActivityNew activity;
	ArtistAlbumRefreshReceiver(ArtistAlbumBrowserActivityNew activity)
	{
		this.activity = activity;
	}
	public void onReceive(Context context, Intent intent)
	{
		activity.getListView().invalidateViews();
		MusicUtils.updateNowPlaying(activity);
	}
}
