/*
 * For every broadcast it gets, whatever the action, redraws the genres list rows and passes the
 * activity to MusicUtils.updateNowPlaying.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GenresRefreshReceiver extends BroadcastReceiver {
    final GenresBrowserActivity activity;


    GenresRefreshReceiver(GenresBrowserActivity genresBrowserActivity) {
        this.activity = genresBrowserActivity;
    }


    public void onReceive(Context context, Intent intent) {
        this.activity.getListView().invalidateViews();
        MusicUtils.updateNowPlaying(this.activity);
    }
}
