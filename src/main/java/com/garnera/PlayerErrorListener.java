package com.garnera;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import os10.music.musicplayer.player.R;

// Referenced classes of package com.garnera:
//            MultiPlayer

class PlayerErrorListener implements android.media.MediaPlayer.OnErrorListener
{
	final MultiPlayer player;


	PlayerErrorListener( MultiPlayer multiplayer )
	{
		player = multiplayer;
	}


	public boolean onError( MediaPlayer mediaplayer, int i, int j )
	{
		boolean flag = true;

		switch( i )
		{
		// 100 is MediaPlayer.MEDIA_ERROR_SERVER_DIED: the player is rebuilt and message 3 follows
		// after 2 s; returning true marks the error handled.
		case 100:
		{
			player.prepared = false;
			player.player.release();
			player.player = new MediaPlayer();
			// 1 is PowerManager.PARTIAL_WAKE_LOCK.
			player.player.setWakeMode( player.service, 1 );
			player.mHandler.sendMessageDelayed( player.mHandler.obtainMessage( 3 ), 2000L );
			break;
		}

		default:
		{
			Log.d( "MultiPlayer", (new StringBuilder()).append( "Error: " ).append( i ).append( "," ).append( j ).toString() );
			player.prepared = false;
			player.player.release();
			player.player = new MediaPlayer();
			player.player.setWakeMode( player.service, 1 );
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText( player.service, R.string.playback_failed, 0 ).show();
			player.service.stopPlayback( false );
			// Returning false lets the failed MediaPlayer also call its completion listener.
			flag = false;
			break;
		}
		}

		return flag;
	}
}
