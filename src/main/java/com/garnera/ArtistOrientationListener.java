/*
 * Orientation listener that counts consecutive sideways readings. Once enough arrive while
 * auto-rotate is on, it marks the activity as landscape and, if the stored coverflow preference is
 * true, opens the cover flow screen. Any other reading resets the count and the landscape flag.
 */
package com.garnera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.OrientationEventListener;

import com.garnera.coverflow.CoverFlow;

class ArtistOrientationListener extends OrientationEventListener 
{
	final ArtistAlbumBrowserActivityNew activity;
	ArtistOrientationListener(ArtistAlbumBrowserActivityNew activity,Context context)
	{
		super(context);
		this.activity = activity;
	}
	public void onOrientationChanged(int orientation) 
	{
		synchronized (this)
		{
			// Readings within 20 degrees of 90 or 270 count as sideways, so 100 counts while 120
			// resets the count.
			if((orientation >=70 && orientation<=110) ||(orientation>=250 && orientation<=290))
			{	
				activity.orientationCount++;
				// The fourth sideways reading in a row triggers the switch, and landscapeMode
				// keeps it from firing again until a non-sideways reading clears it.
				if(activity.orientationCount>3 && activity.landscapeMode==false && activity.autoRotateEnabled)
				{
					activity.orientationCount=0;
					activity.landscapeMode=true;
					SharedPreferences mPrefs = activity.getSharedPreferences("music.sharedpreferences",0);
					boolean isEnabled = mPrefs.getBoolean("coverflow",false);
					if(isEnabled==true)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setClass(activity.mContext,CoverFlow.class);
						activity.startActivity(intent);
					}
				}
			}
			else
			{
				activity.orientationCount=0;
				activity.landscapeMode=false;
			}
		}
	}
}
