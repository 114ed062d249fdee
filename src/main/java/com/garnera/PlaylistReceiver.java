/*
 * For every broadcast it gets, passes PlaylistBrowserActivity to MusicUtils.updateStorageState and
 * then posts an empty message 0 to the activity's refreshHandler.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaylistReceiver extends BroadcastReceiver {
    final PlaylistBrowserActivity activity;


    PlaylistReceiver(PlaylistBrowserActivity playlistBrowserActivity) {
        this.activity = playlistBrowserActivity;
    }


    public void onReceive(Context context, Intent intent) {
        MusicUtils.updateStorageState(this.activity);
        this.activity.refreshHandler.sendEmptyMessage(0);
    }
}
