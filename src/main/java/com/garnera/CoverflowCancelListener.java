/*
 * Works through the activity of the switch listener that created it; its preferences and switch
 * are changed before the dialog it was given closes.
 */
package com.garnera;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the coverflow dialog: stores "coverflow" as false, turns the switch back off and closes
 * the dialog.
 */
class CoverflowCancelListener implements View.OnClickListener {
    final CoverflowSwitchListener listener;
    final Dialog dialog;

    CoverflowCancelListener(CoverflowSwitchListener coverflowSwitchListener, Dialog dialog) {
        this.listener = coverflowSwitchListener;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // commit is synchronous, so the dismiss listener, which reads "coverflow" next, sees
        // false.
        listener.activity.prefs.edit().putBoolean("coverflow", false).commit();
        listener.activity.coverflowSwitch.setChecked(false);
        dialog.dismiss();
    }
}
