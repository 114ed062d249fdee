/*
 * One-method callback interface; the View argument is the button that was held, so one listener
 * can serve several buttons.
 */
package com.garnera;

import android.view.View;

/**
 * Called by RepeatingButton while it is held: howlong is the time held in ms, repcnt counts the
 * calls from 0 and is -1 on the call made when the button is let go.
 */
interface RepeatListener {
	void onRepeat(View v, long howlong, int repcnt);
}
