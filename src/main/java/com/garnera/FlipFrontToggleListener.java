package com.garnera;

import android.view.View;

	/**
	 * frontToggleReady is true while no toggle is pending. A second click within 300 ms cancels the
	 * toggle and flips only while the faces are still; otherwise it just cancels.
	 */
	class FlipFrontToggleListener implements View.OnClickListener{
	    final MediaPlaybackActivity activity;

	    FlipFrontToggleListener(MediaPlaybackActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public  void onClick(View v) {
			// First click schedules the toggle; a second click within the delay cancels it and flips instead
			if(activity.frontToggleReady){
				activity.mHandler.postDelayed(activity.runnableFlipFrontToggle, 300L);
				activity.frontToggleReady=false;
			}else{
				activity.mHandler.removeCallbacks(activity.runnableFlipFrontToggle);
				activity.frontToggleReady=true;
				if(!activity.rotating) {
					activity.applyRotation(activity.flipFrontView,0f,90f);
					activity.applyRotation(activity.flipBackView,0f,90f);
				} 
			}   
	    }
	}
