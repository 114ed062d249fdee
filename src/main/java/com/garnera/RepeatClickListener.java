/*
 * Forwards each repeat callback to the activity's scanOnRepeat, passing the repeat count first and
 * the elapsed time second.
 */
package com.garnera;

import android.view.View;

	class RepeatClickListener implements RepeatListener{
	    final MediaPlaybackActivity activity;

	    RepeatClickListener(MediaPlaybackActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onRepeat(View v, long howlong, int repcnt) {
	         activity.scanOnRepeat(repcnt,howlong);
	    }
}
