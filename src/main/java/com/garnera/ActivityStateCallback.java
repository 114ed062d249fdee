/*
 * Relays state callbacks to the artist/album browser and drops them once it is finishing. Each
 * state change is posted to the browser's handler as an UnlicensedDialogRunnable, with a flag that
 * is true only for state 291. Actions 1 and 2 are forwarded to selectPositionLater.
 */
package com.garnera;

import com.garnera.callback.StateCallback;

public class ActivityStateCallback extends StateCallback {
	public ActivityStateCallback(ArtistAlbumBrowserActivityNew activity) {
		this.activity = activity;
	}
	final ArtistAlbumBrowserActivityNew activity;

	@Override
	public void onStateChanged(int state) {
		if (!activity.isFinishing()) {
			postStateChange(state == 291);
		}
	}

	@Override
	public void onStateAction(int state) {
		if (!activity.isFinishing() && (state == 1 || state == 2)) {
			activity.selectPositionLater(state);
		}
	}

	void postStateChange(boolean licensed) {
		activity.mHandler.post(new UnlicensedDialogRunnable(this, licensed));
	}
}
