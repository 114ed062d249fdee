/*
 * Forwards every click on its view to the activity's performAction; the activity reference is
 * fixed when the listener is built.
 */
package com.garnera;

import android.view.View;

	class ActionClickListener implements View.OnClickListener{
	    final MediaPlaybackActivity activity;

	    ActionClickListener(MediaPlaybackActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	      activity.performAction();
	    }
	}
