package com.garnera;

import android.view.View;

	// First click schedules the toggle; a second click within the delay cancels it and flips instead
	class FlipBackToggleListener implements View.OnClickListener{
	    final MediaPlaybackActivity activity;

	    FlipBackToggleListener(MediaPlaybackActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public  void onClick(View v) {
	    	// backToggleReady is true while no toggle is pending. HideControlsTask sets it true
	    	// again when the delayed toggle runs.
	    	if(activity.backToggleReady){
	    		activity.mHandler.postDelayed(activity.runnableFlipBackToggle, 300L);
	    		activity.backToggleReady=false;  	
	    	}else{
	    		activity.mHandler.removeCallbacks(activity.runnableFlipBackToggle);
	    		activity.backToggleReady=true;
	    		// The double click flips only while the faces are still; otherwise it just cancels the
	    		// toggle.
	    		if(!activity.rotating) {
	    			activity.applyRotation(activity.flipFrontView,0f, -90f);
	    			activity.applyRotation(activity.flipBackView,0f, -90f);
	    		} 
	    	}      
	    }
	}
