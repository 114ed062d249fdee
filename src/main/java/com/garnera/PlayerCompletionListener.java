/*
 * When a track completes, keeps the service awake and queues messages 1 and then 2 to the player's
 * handler.
 */
package com.garnera;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
    final MultiPlayer player;


    PlayerCompletionListener( MultiPlayer multiplayer )
    {
        player = multiplayer;
    }


    public void onCompletion( MediaPlayer mediaplayer )
    {
        // The timed acquire keeps the device awake while the queued messages run and releases
        // itself after 30000 ms.
        player.service.mWakeLock.acquire( 30000L );
        player.mHandler.sendEmptyMessage( 1 );
        player.mHandler.sendEmptyMessage( 2 );
    }
}
