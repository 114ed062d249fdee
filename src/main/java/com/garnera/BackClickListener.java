/*
 * Finishes the equalizer activity and cancels the transition, so the screen closes with no exit
 * animation.
 */
package com.garnera;

import android.view.View;

/**
 * The equalizer's back button: closes the screen without an exit animation.
 */
class BackClickListener implements View.OnClickListener {
    final EqualizerActivity activity;

    BackClickListener(EqualizerActivity equalizerActivity) {
        this.activity = equalizerActivity;
    }

    public void onClick(View view) {
        activity.finish();
        // Called after finish, which is when it applies to the closing transition.
        activity.overridePendingTransition(0, 0);
    }
}
