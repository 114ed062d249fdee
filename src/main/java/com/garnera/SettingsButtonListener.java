/*
 * Opens the settings screen from the playlist browser with no transition animation.
 */
package com.garnera;

import android.content.Intent;
import android.view.View;

class SettingsButtonListener implements android.view.View.OnClickListener
{
    final PlaylistBrowserActivity activity;


    SettingsButtonListener( PlaylistBrowserActivity playlistbrowseractivity )
    {
        activity = playlistbrowseractivity;
    }


    @Override
    public void onClick( View view )
    {
        activity.startActivity(new Intent( activity, SettingsActivity.class ));
        // Called right after startActivity, so the 0, 0 override applies to this launch.
        activity.overridePendingTransition( 0, 0 );
    }
}
