/*
 * Plays every track of the shown album, queueing it from the activity's track cursor, when the
 * play control is clicked.
 */
package com.garnera;

import android.view.View;

class AlbumPlayClickListener implements android.view.View.OnClickListener
{
    final OneAlbumBrowserActivity activity;


    AlbumPlayClickListener( OneAlbumBrowserActivity onealbumbrowseractivity )
    {
        activity = onealbumbrowseractivity;
    }


    @Override
    public void onClick( View view )
    {
        // A click that comes before the track cursor exists is ignored.
        if( activity.trackCursor != null )
        {
            MusicUtils.playAll( activity, activity.trackCursor );
        }
    }
}
