/*
 * Binds the service with BIND_AUTO_CREATE, so the service is created if it is not running, then
 * hands over to the artist screen and finishes.
 */
package com.garnera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher. It binds the playback service once through MusicServiceConnection, opens the
 * artist tab and closes itself.
 */
public class MusicBrowserActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		bindService(new Intent(this, MediaPlaybackService.class), new MusicServiceConnection(this),
				Context.BIND_AUTO_CREATE);
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setClass(this, ArtistAlbumBrowserActivityNew.class);
		// With this extra, updateTabBar shows the tab bar on the artist screen.
		intent.putExtra("withtabs", true);
		startActivity(intent);
		finish();
	}
}
