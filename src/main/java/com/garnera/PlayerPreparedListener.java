/*
 * Broadcasts the async-open-complete change through the service once the MediaPlayer finishes
 * preparing.
 */
package com.garnera;

import android.media.MediaPlayer;

class PlayerPreparedListener implements android.media.MediaPlayer.OnPreparedListener
{
	final MultiPlayer player;


	PlayerPreparedListener( MultiPlayer multiplayer )
	{
		player = multiplayer;
	}


	public void onPrepared( MediaPlayer mediaplayer )
	{
		player.service.notifyChange( "com.garnera.asyncopencomplete" );
	}
}
