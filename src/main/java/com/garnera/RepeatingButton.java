/*
 * Turns a long press into a stream of timed callbacks. performLongClick records the start time and
 * posts a Runnable that reports to the listener, then reposts itself every interval while the
 * button stays pressed. onTouchEvent ends the cycle on release or cancel: it removes pending posts
 * and sends the closing -1 call. startTime doubles as the flag that a repeat cycle is running.
 */
package com.garnera;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A button that, once held (long press), calls its RepeatListener every interval until it is let
 * go, and once more with a count of -1 when it is let go. A short tap is a plain click.
 */
public class RepeatingButton extends Button {
	private long startTime;
	private int repeatCount;
	/**
	 * Default gap of 500 ms between calls, replaced by setRepeatListener.
	 */
	private long interval = 500L;
	private RepeatListener listener;

	private final Runnable repeater = new Runnable() {
		@Override
		public void run() {
			doRepeat(false);
			// Stops rescheduling once the press has ended, so the chain of posts dies out by
			// itself.
			if (isPressed()) {
				postDelayed(this, interval);
			}
		}
	};

	public RepeatingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLongClickable(true);
	}

	void setRepeatListener(RepeatListener l, long interval) {
		listener = l;
		this.interval = interval;
	}

	@Override
	public boolean performLongClick() {
		startTime = SystemClock.elapsedRealtime();
		repeatCount = 0;
		post(repeater);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// startTime is nonzero only after a long press began, so a short tap skips the final -1
		// call and stays a plain click.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && startTime != 0) {
			removeCallbacks(repeater);
			doRepeat(true);
			startTime = 0;
		}
		return super.onTouchEvent(event);
	}

	private void doRepeat(boolean last) {
		if (listener != null) {
			// repcnt goes 0, 1, 2 across ticks; the final call passes -1 without advancing the
			// counter.
			listener.onRepeat(this, SystemClock.elapsedRealtime() - startTime, last ? -1 : repeatCount++);
		}
	}
}
