/*
 * On a media broadcast, refreshes the stored storage state, then asks the refresh handler to rerun
 * the search query.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QueryMediaReceiver extends BroadcastReceiver
{
    final QueryBrowserActivity activity;


    QueryMediaReceiver( QueryBrowserActivity querybrowseractivity )
    {
        super();
        activity = querybrowseractivity;
    }


    @Override
    public void onReceive( Context context, Intent intent )
    {
        MusicUtils.updateStorageState( activity );
        // Message 0 carries no data, since the handler reruns the query for any message.
        activity.requeryHandler.sendEmptyMessage( 0 );
    }
}
