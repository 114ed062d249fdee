package com.garnera;

import android.view.View;

	class FlipFrontListener implements View.OnClickListener{
	    final MediaPlaybackActivity activity;

	    FlipFrontListener(MediaPlaybackActivity activity) {
	        this.activity = activity;
	    }

	    /**
	     * Turns both faces together from 0 to 90 degrees. Does nothing while the faces are turning.
	     */
	    @Override
	    public  void onClick(View v) {
			if(!activity.rotating) {
	       		activity.applyRotation(activity.flipFrontView,0f,90f);
	       		activity.applyRotation(activity.flipBackView,0f,90f);
			} 
	    }
	}
