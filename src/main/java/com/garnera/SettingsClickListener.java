/*
 * On a click, opens SettingsActivity and passes 0 for both animations to
 * overridePendingTransition, so the screen changes without a transition.
 */
package com.garnera;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final GenresBrowserActivity activity;


    SettingsClickListener(GenresBrowserActivity genresBrowserActivity) {
        this.activity = genresBrowserActivity;
    }


    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SettingsActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(0, 0);
    }

}
