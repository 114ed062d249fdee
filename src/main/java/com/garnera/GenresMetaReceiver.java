/*
 * Handles two broadcast actions for GenresBrowserActivity. A metadata change redraws the visible
 * list rows. A queue change is skipped once if the activity set ignoreQueueChange, and otherwise
 * closes the activity when MusicUtils.sService is null.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GenresMetaReceiver extends BroadcastReceiver {
    final GenresBrowserActivity activity;


    GenresMetaReceiver(GenresBrowserActivity genresBrowserActivity) {
        this.activity = genresBrowserActivity;
    }


    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.garnera.metachanged"))
            this.activity.getListView().invalidateViews();
        else if (intent.getAction().equals("com.garnera.queuechanged")) {
            if (this.activity.ignoreQueueChange)
                this.activity.ignoreQueueChange = false;
            else if (MusicUtils.sService == null)
                this.activity.finish();

        }
    }
}
