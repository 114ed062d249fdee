/*
 * Reruns the album track query whenever any message arrives; the message's what and obj are
 * ignored.
 */
package com.garnera;

import android.os.Handler;
import android.os.Message;

class AlbumRefreshHandler extends Handler
{
    final OneAlbumBrowserActivity activity;


    AlbumRefreshHandler( OneAlbumBrowserActivity onealbumbrowseractivity )
    {
        super();
        activity = onealbumbrowseractivity;
    }



    public void handleMessage( Message message )
    {
        // Messages that arrive before the adapter exists are dropped rather than kept for later.
        if( activity.adapter != null )
        {
            activity.runQuery( activity.adapter.getQueryHandler(), null, true );
        }
    }
}
