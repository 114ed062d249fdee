package com.garnera;

import android.util.Log;

class TrackFilterListener implements android.widget.Filter.FilterListener
{
    final TrackBrowserHolder activity;


    TrackFilterListener( TrackBrowserHolder trackbrowserholder )
    {
        activity = trackbrowserholder;
    }


    /**
     * The count is ignored; the adapter is just told to redraw, or an error is logged if it is
     * gone.
     */
    public void onFilterComplete( int i )
    {
        if( activity.trackBrowser.mAdapter != null )
        {
            activity.trackBrowser.mAdapter.notifyDataSetChanged();
        } else
        {
            Log.e( "TrackBrowserActivity", "mAdapter is nulllllllllll" );
        }
    }
}
