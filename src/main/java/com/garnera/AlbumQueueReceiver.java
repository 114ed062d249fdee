/*
 * Keeps the album track list in step with the playback service. A metadata change only redraws the
 * rows. A queue change either rebuilds the track cursor from the service queue or closes the
 * screen.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

class AlbumQueueReceiver extends BroadcastReceiver
{
    final OneAlbumBrowserActivity activity;


    AlbumQueueReceiver( OneAlbumBrowserActivity onealbumbrowseractivity )
    {
        super();
        activity = onealbumbrowseractivity;
    }


    @Override
    public void onReceive( Context context, Intent intent )
    {
        if( intent.getAction().equals( "com.garnera.metachanged" ) )
        {
            activity.getListView().invalidateViews();
        } else
            if( intent.getAction().equals( "com.garnera.queuechanged" ) )
            {
                // The flag skips exactly one queue-change broadcast and is then reset, so the next
                // one is handled normally.
                if( activity.ignoreQueueChange )
                {
                    activity.ignoreQueueChange = false;
                } else
                if( MusicUtils.sService == null )
                {
                    // Without a bound service there is no queue to read, so the screen closes.
                    activity.finish();
                } else
                {
                    Cursor cursor = new TrackCursor( activity, MusicUtils.sService, activity.cursorCols );

                    // An empty queue closes the new cursor before finishing, since it is never
                    // handed to the adapter.
                    if( cursor.getCount() == 0 )
                    {
                        cursor.close();
                        activity.finish();
                    } else
                    {
                        activity.adapter.changeCursor( cursor );
                    }
                }
            }
    }
}
