package com.garnera;

class ArtistRefreshRunnable implements Runnable
{
	final ArtistAlbumBrowserActivityNew activity;
	ArtistRefreshRunnable(ArtistAlbumBrowserActivityNew artistManager)
	{
		
		activity = artistManager;
	}
	public void run()
	{
		// Wraps onReady so it can run as a Runnable.
		activity.onReady();
	}
}
