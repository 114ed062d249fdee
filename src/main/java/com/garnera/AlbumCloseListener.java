/*
 * Closes the single-album screen when its close control is clicked, with the exit animation turned
 * off.
 */
package com.garnera;

import android.view.View;

class AlbumCloseListener implements android.view.View.OnClickListener
{
    final OneAlbumBrowserActivity activity;


    AlbumCloseListener( OneAlbumBrowserActivity onealbumbrowseractivity )
    {
        activity = onealbumbrowseractivity;
    }


    @Override
    public void onClick( View view )
    {
        activity.finish();
        // Passing 0 for both animations right after finish() suppresses the window transition.
        activity.overridePendingTransition( 0, 0 );
    }
}
