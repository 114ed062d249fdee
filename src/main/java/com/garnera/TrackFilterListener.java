/*
 * After a filter pass, tells the track browser's adapter that its data changed so the list
 * redraws; if there is no adapter, it logs an error instead. The count is ignored.
 */
package com.garnera;

import android.util.Log;

class TrackFilterListener implements android.widget.Filter.FilterListener
{
    final TrackBrowserHolder holder;


    TrackFilterListener( TrackBrowserHolder trackbrowserholder )
    {
        holder = trackbrowserholder;
    }


    public void onFilterComplete( int count )
    {
        if( holder.trackBrowser.mAdapter != null )
        {
            holder.trackBrowser.mAdapter.notifyDataSetChanged();
        } else
        {
            Log.e( "TrackBrowserActivity", "mAdapter is nulllllllllll" );
        }
    }
}
