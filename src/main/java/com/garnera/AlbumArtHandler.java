package com.garnera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Referenced classes of package com.garnera:
//            ArtRequest, MusicUtils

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
		long l = ( (ArtRequest)message.obj ).artId;
		long l1 = ( (ArtRequest)message.obj ).albumId;

		// Only message 3 is handled; the same non-negative art id twice in a row is skipped.
		if( message.what == 3 && ( lastArtId != l || l < 0L ) )
		{
			// Queues message 4 without a bitmap 300 ms ahead; it is removed below once a bitmap is
			// found, so it only fires when loading takes longer.
			Message message1 = activity.mHandler.obtainMessage( 4, null );
			activity.mHandler.removeMessages( 4 );
			activity.mHandler.sendMessageDelayed( message1, 300L );
			Bitmap bitmap = MusicUtils.getArtwork( activity, l1, l, false );

			if( bitmap == null )
			{
				// Falls back to art by album id alone; lastArtId then becomes -1, so the next
				// request reloads.
				bitmap = MusicUtils.getArtwork( activity, l1, -1L, false );
				l = -1L;
			}

			if( bitmap == null )
			{
				activity.defaultArtShown = true;
				bitmap = MusicUtils.getDefaultArtwork( activity );
			} else
			{
				activity.defaultArtShown = false;
			}

			// If even the default art is null, the pending empty message 4 stays queued.
			if( bitmap != null )
			{
				Message message2 = activity.mHandler.obtainMessage( 4, bitmap );
				activity.mHandler.removeMessages( 4 );
				activity.mHandler.sendMessage( message2 );
			}

			lastArtId = l;
		}
	}
}
