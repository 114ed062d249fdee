/*
 * Broadcast receiver that, for any intent it gets, redraws the singer activity's visible list rows
 * and updates its now-playing display through MusicUtils.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SingerAlbumRefreshReceiver extends BroadcastReceiver 
{
	final SingerAlbumBrowserActivity activity;
	SingerAlbumRefreshReceiver(SingerAlbumBrowserActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		activity.getListView().invalidateViews();
		MusicUtils.updateNowPlaying(activity);
	}
}
