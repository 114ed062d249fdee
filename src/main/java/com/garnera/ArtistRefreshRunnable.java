/*
 * Runnable that calls the owning activity's onReady each time it runs.
 */
package com.garnera;

class ArtistRefreshRunnable implements Runnable
{
	final ArtistAlbumBrowserActivityNew activity;
	ArtistRefreshRunnable(ArtistAlbumBrowserActivityNew activity)
	{
		
		this.activity = activity;
	}
	public void run()
	{
		activity.onReady();
	}
}
