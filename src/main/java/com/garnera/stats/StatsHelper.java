/*
 * Runs the licence check synchronously on the calling thread and hands each answer other than
 * licensed to the current callback. Setting the callback triggers the first check. Clearing it in
 * onDestroy turns any later check into a no-op.
 */
package com.garnera.stats;

import android.app.Activity;

import com.garnera.callback.StateCallback;

import licensing.LicenseServer;

/**
 * Asks the licence server whether this package is licensed and reports every answer but
 * "licensed" to the callback: application errors through onStateAction, refusals through
 * onStateChanged.
 */
public class StatsHelper {
	private final Activity activity;
	private StateCallback callback;

	public StatsHelper(Activity activity) {
		this.activity = activity;
	}

	/** Sets the callback and starts the check. */
	public void setCallback(StateCallback callback) {
		this.callback = callback;
		check();
	}

	/** Asks the server again; the answer goes to the callback. */
	public void check() {
		// Without a callback no request is made, so check before setCallback or after onDestroy
		// does nothing.
		if (callback == null) {
			return;
		}
		int response = LicenseServer.check(activity, activity.getPackageName());
		// Only these two codes count as application errors; every other unlicensed answer is
		// treated as a refusal.
		if (response == LicenseServer.ERROR_INVALID_PACKAGE_NAME
				|| response == LicenseServer.ERROR_NON_MATCHING_UID) {
			callback.onStateAction(response);
		} else if (response != LicenseServer.LICENSED) {
			callback.onStateChanged(response);
		}
	}

	/** No answer reaches the activity after it is gone. */
	public void onDestroy() {
		callback = null;
	}
}
