/*
 * Runs on every dismissal, whether by cancel, confirm or the back key. It sets the switch from the
 * stored "coverflow" value, or false when none is stored.
 */
package com.garnera;

import android.content.DialogInterface;

/**
 * However the coverflow dialog closes, the switch then shows the stored value.
 */
class CoverflowDismissListener implements DialogInterface.OnDismissListener {
    final CoverflowSwitchListener listener;

    CoverflowDismissListener(CoverflowSwitchListener coverflowSwitchListener) {
        this.listener = coverflowSwitchListener;
    }

    public void onDismiss(DialogInterface dialog) {
        listener.activity.coverflowSwitch.setChecked(listener.activity.prefs.getBoolean("coverflow", false));
    }
}
