/*
 * Broadcast receiver for the metadata and queue change actions. A metadata change redraws the
 * visible list rows. A queue change either clears a pending needsRefresh flag, or finishes the
 * activity when the shared service reference in MusicUtils is null.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ArtistAlbumQueueReceiver extends BroadcastReceiver
{
	final ArtistAlbumBrowserActivityNew activity;
	ArtistAlbumQueueReceiver(ArtistAlbumBrowserActivityNew activity)
	{
		this.activity = activity;
	}
	public void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals("com.garnera.metachanged"))
		{
			activity.getListView().invalidateViews();
		}
		else if(intent.getAction().equals("com.garnera.queuechanged"))
		{
			if (activity.needsRefresh)
			{
				activity.needsRefresh = false;
			} else if (MusicUtils.sService == null) {
				activity.finish();
			}
		}
	}
}
