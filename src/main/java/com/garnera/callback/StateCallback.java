package com.garnera.callback;

/**
 * Receives the licence check's answers (see com.garnera.stats.StatsHelper).
 */
public abstract class StateCallback {
	/** The licence was refused; reason 291 means the check may be retried. */
	public abstract void onStateChanged(int reason);

	/** The check failed with an application error code (1 or 2). */
	public abstract void onStateAction(int code);
}
