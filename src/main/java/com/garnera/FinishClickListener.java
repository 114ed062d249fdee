/*
 * Closes the playback activity on click; overridePendingTransition(0, 0) is called right after
 * finish, so the activity closes with no transition animation.
 */
package com.garnera;

import android.view.View;

/** Listen to the finish button */
	class FinishClickListener implements View.OnClickListener{
	    final MediaPlaybackActivity activity;

	    FinishClickListener(MediaPlaybackActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public  void onClick(View v) {
	        activity.finish();
	        activity.overridePendingTransition(0, 0);
	    }
	}
