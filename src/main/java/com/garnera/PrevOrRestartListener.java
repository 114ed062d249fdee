/*
 * Handles the previous-track click through the activity's playback service, e.g. at 1500 ms it
 * calls prev, at 2000 ms it seeks to 0 and plays. Nothing happens when playbackService is null,
 * and a RemoteException is ignored.
 */
package com.garnera;

import android.os.RemoteException;
import android.view.View;

	class PrevOrRestartListener implements View.OnClickListener{
	    final MediaPlaybackActivity activity;

	    PrevOrRestartListener(MediaPlaybackActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public void onClick(View v) {  
	        if (activity.playbackService != null) {
	            try {
	                // Within the first two seconds go to the previous track, otherwise restart the current one
	                if (activity.playbackService.position() < 2000L) {
	                    activity.playbackService.prev();
	                } else {
	                    activity.playbackService.seek(0L);
	                    activity.playbackService.play();
	                }
	            } catch (RemoteException ex) {
	            }
	        }
	    }
	}
