/*
 * Click listener that opens the track browser in pick mode with tabs for the current singer. It
 * passes the artist id and name, marks the launch as from the singer view and not an album, and
 * turns off the transition animation.
 */
package com.garnera;

import android.content.Intent;
import android.view.View;

class SingerAlbumTracksClickListener implements View.OnClickListener 
{
	final SingerAlbumBrowserActivity activity;
	SingerAlbumTracksClickListener(SingerAlbumBrowserActivity activity) 
	{
		this.activity = activity;
	}
	public void onClick(View v) 
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setClass(activity, TrackBrowserActivity.class);
		intent.putExtra("withtabs", true);
		intent.putExtra("fromsinger", true);
		intent.putExtra("fromalbum", false);
		intent.putExtra("artist",activity.artistId);
		intent.putExtra("currentartistname",activity.currentArtistName);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
}
