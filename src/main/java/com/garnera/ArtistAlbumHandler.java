/*
 * Handler that, on any message, re-runs the activity's artist query through the artist adapter's
 * query handler, and does nothing while that adapter is null.
 */
package com.garnera;

import android.os.Handler;
import android.os.Message;

class ArtistAlbumHandler extends Handler 
{
	final ArtistAlbumBrowserActivityNew activity;
	ArtistAlbumHandler(ArtistAlbumBrowserActivityNew activity) 
	{
		this.activity = activity;
	}
	public void handleMessage(Message msg)
	{
		if(activity.artistAdapter !=null)
		{
			activity.queryArtists(activity.artistAdapter.getQueryHandler(),null);
		}
	}
}
