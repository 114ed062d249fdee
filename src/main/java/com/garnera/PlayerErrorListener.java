/*
 * Recovers after a MediaPlayer error by releasing the failed instance and installing a fresh one
 * with a partial wake lock.
 */
package com.garnera;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import os10.music.musicplayer.player.R;

class PlayerErrorListener implements android.media.MediaPlayer.OnErrorListener
{
	final MultiPlayer player;


	PlayerErrorListener( MultiPlayer multiplayer )
	{
		player = multiplayer;
	}


	public boolean onError( MediaPlayer mediaplayer, int what, int extra )
	{
		boolean handled = true;

		switch( what )
		{
		// The media server died: the player is rebuilt and message 3 follows
		// after 2 s; returning true marks the error handled.
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
		{
			// prepared is cleared first because the replacement player has no data source yet.
			player.prepared = false;
			player.player.release();
			player.player = new MediaPlayer();
			// A fresh MediaPlayer starts without a wake mode, so it is set again here.
			player.player.setWakeMode( player.service, PowerManager.PARTIAL_WAKE_LOCK );
			player.mHandler.sendMessageDelayed( player.mHandler.obtainMessage( 3 ), 2000L );
			break;
		}

		default:
		{
			// Any other error also shows a playback-failed toast, calls stopPlayback(false) and
			// returns false, so the error counts as unhandled.
			Log.d( "MultiPlayer", "Error: " + what + "," + extra );
			player.prepared = false;
			player.player.release();
			player.player = new MediaPlayer();
			player.player.setWakeMode( player.service, PowerManager.PARTIAL_WAKE_LOCK );
			Toast.makeText( player.service, R.string.playback_failed, Toast.LENGTH_SHORT ).show();
			player.service.stopPlayback( false );
			handled = false;
			break;
		}
		}

		return handled;
	}
}
