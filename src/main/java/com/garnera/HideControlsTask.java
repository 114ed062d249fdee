/*
 * Runs after the click delay: hides the controls only when they are visible and auto-hide is on,
 * otherwise shows them, then resets backToggleReady so the next click schedules again.
 */
package com.garnera;

import android.view.View;

	// Toggles the controls view after a single click
	class HideControlsTask implements Runnable {
	    final MediaPlaybackActivity activity;

	    HideControlsTask(MediaPlaybackActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void run() {
	    	if (activity.controlsView.getVisibility()==View.VISIBLE && activity.autoHideControls){
	    		activity.controlsView.setVisibility(View.GONE);
	        } else {
	        	activity.controlsView.setVisibility(View.VISIBLE);
	        }
	        activity.backToggleReady=true;
        }
    }
