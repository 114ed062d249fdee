/*
 * Reacts to a playback broadcast by redrawing the album's track rows and, unless the activity has
 * suppressed it, updating the now-playing display.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumPlaybackReceiver extends BroadcastReceiver
{
    final OneAlbumBrowserActivity activity;


    AlbumPlaybackReceiver( OneAlbumBrowserActivity onealbumbrowseractivity )
    {
        super();
        activity = onealbumbrowseractivity;
    }


    @Override
    public void onReceive( Context context, Intent intent )
    {
        // Rows are always redrawn; only the now-playing update depends on suppressRefresh.
        activity.getListView().invalidateViews();

        if( !activity.suppressRefresh )
        {
            MusicUtils.updateNowPlaying( activity );
        }
    }
}
