/*
 * Reruns the search query on any message, using the adapter's query handler with a null second
 * argument.
 */
package com.garnera;

import android.os.Handler;
import android.os.Message;

class QueryRefreshHandler extends Handler
{
    final QueryBrowserActivity activity;


    QueryRefreshHandler( QueryBrowserActivity querybrowseractivity )
    {
        super();
        activity = querybrowseractivity;
    }



    public void handleMessage( Message message )
    {
        // Messages that arrive before the adapter exists are dropped.
        if( activity.adapter != null )
        {
            activity.runQuery( activity.adapter.getQueryHandler(), null );
        }
    }
}
