package com.garnera;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

// Referenced classes of package com.garnera:
//            GenresBrowserActivity

class OrientationObserver extends ContentObserver
{
    final GenresBrowserActivity activity;


    public OrientationObserver( GenresBrowserActivity genresbrowseractivity, Handler handler )
    {
        super( handler );
        activity = genresbrowseractivity;
    }


    public void onChange( boolean flag )
    {
        super.onChange( flag );
        // Defaults to 1, so a missing setting counts as auto-rotate on.
        int i = Settings.System.getInt( activity.mContext.getContentResolver(), "accelerometer_rotation", 1 );
        Log.d( "", (new StringBuilder()).append( "setting changed. Get orientation " ).append( i ).toString() );

        // Only exactly 1 means on; any other value turns autoRotate off.
        if( i == 1 )
        {
            activity.autoRotate = true;
        } else
        {
            activity.autoRotate = false;
        }
    }
}
