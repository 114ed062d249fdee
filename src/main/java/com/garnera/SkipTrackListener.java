/*
 * Advances to the next track through the activity's playback service. The click does nothing when
 * playbackService is null, and a RemoteException from next is ignored.
 */
package com.garnera;

import android.os.RemoteException;
import android.view.View;

	class SkipTrackListener implements View.OnClickListener{
	    final MediaPlaybackActivity activity;

	    SkipTrackListener(MediaPlaybackActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {
	        if (activity.playbackService != null) {
	            try {
	                activity.playbackService.next();
	            } catch (RemoteException ex) {
	            }
	        }
	    }
	}
