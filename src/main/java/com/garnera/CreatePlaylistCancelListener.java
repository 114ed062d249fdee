/*
 * Closes the playlist-creation screen without calling setResult here.
 */
package com.garnera;

import android.view.View;

class CreatePlaylistCancelListener implements android.view.View.OnClickListener
{
    final CreatePlaylist activity;


    CreatePlaylistCancelListener( CreatePlaylist createplaylist )
    {
        activity = createplaylist;
    }


    @Override
    public void onClick( View view )
    {
        activity.finish();
    }
}
