/*
 * Click listener that opens the album browser in pick mode with tabs, with extras marking the
 * launch as coming from the artist view and not from genre, album or singer.
 */
package com.garnera;

import android.content.Intent;
import android.view.View;

class ArtistAlbumPickListener implements View.OnClickListener 
{
	final  ArtistAlbumBrowserActivityNew activity;
	ArtistAlbumPickListener(ArtistAlbumBrowserActivityNew activity) 
	{
		this.activity = activity;
	}
	public void onClick(View v) 
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setClass(activity,AlbumBrowserActivity.class);
		intent.putExtra("withtabs", true);
		intent.putExtra("fromgenre", false);
		intent.putExtra("fromalbum", false);
		intent.putExtra("fromsinger", false);
		intent.putExtra("fromartist", true);
		activity.startActivity(intent);
		// Passing 0 for both enter and exit animations makes the switch to the album browser
		// happen with no transition.
		activity.overridePendingTransition(0,0);
	}
}
