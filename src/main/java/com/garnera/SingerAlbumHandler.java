/*
 * Handler that, on any message, re-runs the singer activity's album query through the album
 * adapter's query handler, and does nothing while that adapter is null.
 */
package com.garnera;

import android.os.Handler;
import android.os.Message;

class SingerAlbumHandler extends Handler 
{
	final SingerAlbumBrowserActivity activity;
	SingerAlbumHandler(SingerAlbumBrowserActivity activity) 
	{
		this.activity = activity;
	}
	public void handleMessage(Message msg)
	{
		if(activity.albumAdapter !=null)
		{
			activity.queryAlbums(activity.albumAdapter.getQueryHandler(),null);
		}
	}
}
