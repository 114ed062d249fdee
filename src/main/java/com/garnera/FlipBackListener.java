package com.garnera;

import android.view.View;

	class FlipBackListener implements View.OnClickListener{
	    final MediaPlaybackActivity activity;

	    FlipBackListener(MediaPlaybackActivity activity) {
	        this.activity = activity;
	    }

	    /**
	     * Same as the front flip but turns the other way, from 0 to -90 degrees. Skipped while
	     * the faces are turning.
	     */
	    @Override
	    public  void onClick(View v) {
		   if(!activity.rotating) {
		       activity.applyRotation(activity.flipFrontView,0f, -90f);
	       	   activity.applyRotation(activity.flipBackView,0f, -90f);
			} 
	    }
	}
