/*
 * Click listener that opens the settings screen from the artist browser, with the transition
 * animation turned off.
 */
package com.garnera;

import android.content.Intent;
import android.view.View;

class ArtistSettingsClickListener implements View.OnClickListener 
{
	final ArtistAlbumBrowserActivityNew activity;
	ArtistSettingsClickListener(ArtistAlbumBrowserActivityNew activity)
	{
		this.activity = activity;
	}
	public void onClick(View v) 
	{
		activity.startActivity(new Intent(activity,SettingsActivity.class));
		activity.overridePendingTransition(0, 0);
	}
}
