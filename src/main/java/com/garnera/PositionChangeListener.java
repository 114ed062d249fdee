package com.garnera;

/**
 * Notified when the current position changes.
 */
public interface PositionChangeListener {

	/**
	 * Receives the previous position first, then the new one.
	 */
	public void onPositionChanged(int oldPos, int newPos);
}
