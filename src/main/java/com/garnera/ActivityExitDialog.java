/*
 * Stores the activity it belongs to in a final field and has no behaviour of its own.
 */
package com.garnera;

import android.app.Activity;

/**
 * A dialog of an activity; its quit button (FinishOnClickListener) finishes that activity.
 */
class ActivityExitDialog {
    final Activity activity;

    ActivityExitDialog(Activity activity) {
        this.activity = activity;
    }
}
