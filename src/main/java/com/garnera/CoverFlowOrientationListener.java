/*
 * Opens the CoverFlow screen from GenresBrowserActivity when the device is held sideways, using
 * counters and flags kept on that activity. Each reading within 20 degrees of 90 or 270 raises
 * orientationCount. The fourth such reading in a row starts the activity once, if cover flow is
 * enabled and not already shown. Any other reading resets both the count and coverFlowShown.
 */
package com.garnera;

import android.content.Context;
import android.content.Intent;
import android.view.OrientationEventListener;

import com.garnera.coverflow.CoverFlow;

class CoverFlowOrientationListener extends OrientationEventListener {
    final GenresBrowserActivity activity;


    CoverFlowOrientationListener(GenresBrowserActivity genresBrowserActivity, Context context) {
        super(context);
        this.activity = genresBrowserActivity;
    }

    public void onOrientationChanged(int orientation) {
        synchronized (this) {
            // Count consecutive readings near landscape
            if (((orientation >= 70) && (orientation <= 110)) || ((orientation >= 250) && (orientation <= 290))) {
                this.activity.orientationCount += 1;
                // Example: readings 85, 92, 88 and 101 give counts 1 to 4, and only the fourth
                // passes the check.
                if ((this.activity.orientationCount > 3) && (!this.activity.coverFlowShown)
                        && (this.activity.coverFlowEnabled)) {
                    this.activity.orientationCount = 0;
                    this.activity.coverFlowShown = true;
                    Intent viewIntent = new Intent(
                            android.content.Intent.ACTION_VIEW);
                    viewIntent.setClass(this.activity.mContext, CoverFlow.class);
                    this.activity.startActivity(viewIntent);
                }
            } else {
                this.activity.orientationCount = 0;
                this.activity.coverFlowShown = false;
            }
            return;
        }
    }
}
