/*
 * Saves "Close" under "presentEQ" with a synchronous commit, disables the equalizer only if one
 * exists, shows the header's tick and redraws the preset rows.
 */
package com.garnera;

import android.view.View;

/**
 * The "Close" header of the equalizer: stores that no preset is in use, turns the equalizer off
 * and moves the tick to the header.
 */
class CloseClickListener implements View.OnClickListener {
    final EqualizerActivity activity;

    CloseClickListener(EqualizerActivity equalizerActivity) {
        this.activity = equalizerActivity;
    }

    public void onClick(View view) {
        activity.prefsEditor.putString("presentEQ", "Close");
        activity.prefsEditor.commit();
        if (activity.equalizer != null) {
            activity.equalizer.setEnabled(false);
        }
        activity.selectIcon.setVisibility(View.VISIBLE);
        // The preset rows are redrawn so they can reflect the stored choice.
        activity.adapter.notifyDataSetChanged();
    }
}
