/*
 * Watches for setting changes and copies the system auto-rotate flag into the genres activity's
 * autoRotate field.
 */
package com.garnera;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

class OrientationObserver extends ContentObserver
{
    final GenresBrowserActivity activity;


    public OrientationObserver( GenresBrowserActivity genresbrowseractivity, Handler handler )
    {
        super( handler );
        activity = genresbrowseractivity;
    }


    public void onChange( boolean selfChange )
    {
        super.onChange( selfChange );
        // A default of 1 treats a missing setting as auto-rotate on; any value other than 1 clears
        // autoRotate, and selfChange plays no part.
        int rotation = Settings.System.getInt( activity.mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1 );
        Log.d( "", "setting changed. Get orientation " + rotation );

        if( rotation == 1 )
        {
            activity.autoRotate = true;
        } else
        {
            activity.autoRotate = false;
        }
    }
}
