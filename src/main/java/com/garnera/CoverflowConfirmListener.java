/*
 * Uses the switch listener's activity for the content resolver, the preferences and its cached
 * rotation value, then closes the given dialog.
 */
package com.garnera;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;

/**
 * Confirms the coverflow dialog: turns the system auto-rotate setting on, stores "coverflow" as
 * true and closes the dialog.
 */
class CoverflowConfirmListener implements View.OnClickListener {
    final CoverflowSwitchListener listener;
    final Dialog dialog;

    CoverflowConfirmListener(CoverflowSwitchListener coverflowSwitchListener, Dialog dialog) {
        this.listener = coverflowSwitchListener;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The value 1 turns the system's accelerometer rotation on.
        Settings.System.putInt(listener.activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // The activity's copy follows the new setting without reading it back.
        listener.activity.rotationSetting = 1;
        // Committed before dismiss, so the dismiss listener checks the switch.
        listener.activity.prefs.edit().putBoolean("coverflow", true).commit();
        dialog.dismiss();
    }
}
