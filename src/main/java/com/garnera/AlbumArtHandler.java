package com.garnera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AlbumArtHandler extends Handler
{
	final MediaPlaybackActivity activity;
	/**
	 * -1 also marks that album-only art was used, and negative ids always reload.
	 */
	private long lastArtId;


	public AlbumArtHandler( MediaPlaybackActivity mediaplaybackactivity, Looper looper )
	{
		super( looper );
		lastArtId = -1L;
		activity = mediaplaybackactivity;
	}


	public void handleMessage( Message message )
	{
		long artId = ( (ArtRequest)message.obj ).artId;
		long albumId = ( (ArtRequest)message.obj ).albumId;

		// Only message 3 is handled; the same non-negative art id twice in a row is skipped.
		if( message.what == 3 && ( lastArtId != artId || artId < 0L ) )
		{
			// Queues ALBUM_ART_DECODED without a bitmap 300 ms ahead; it is removed below once a bitmap is
			// found, so it only fires when loading takes longer.
			Message noArt = activity.mHandler.obtainMessage( MediaPlaybackActivity.ALBUM_ART_DECODED, null );
			activity.mHandler.removeMessages( MediaPlaybackActivity.ALBUM_ART_DECODED );
			activity.mHandler.sendMessageDelayed( noArt, 300L );
			Bitmap bitmap = MusicUtils.getArtwork( activity, albumId, artId, false );

			if( bitmap == null )
			{
				// Falls back to art by album id alone; lastArtId then becomes -1, so the next
				// request reloads.
				bitmap = MusicUtils.getArtwork( activity, albumId, -1L, false );
				artId = -1L;
			}

			if( bitmap == null )
			{
				activity.defaultArtShown = true;
				bitmap = MusicUtils.getDefaultArtwork( activity );
			} else
			{
				activity.defaultArtShown = false;
			}

			// If even the default art is null, the pending empty ALBUM_ART_DECODED stays queued.
			if( bitmap != null )
			{
				Message artMessage = activity.mHandler.obtainMessage( MediaPlaybackActivity.ALBUM_ART_DECODED, bitmap );
				activity.mHandler.removeMessages( MediaPlaybackActivity.ALBUM_ART_DECODED );
				activity.mHandler.sendMessage( artMessage );
			}

			lastArtId = artId;
		}
	}
}
