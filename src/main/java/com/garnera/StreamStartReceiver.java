/*
 * Finishes StreamStarter once the stream's open attempt reports back. A playback-complete
 * broadcast counts as failure and shows the fail_to_start_stream toast. Any other action starts
 * playback and opens the playback viewer with the oneshot extra set. Both paths finish the
 * starter, even when play throws RemoteException.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.Toast;

import os10.music.musicplayer.player.R;

class StreamStartReceiver extends BroadcastReceiver {
    final StreamStarter starter;


    StreamStartReceiver(StreamStarter streamStarter) {
        this.starter = streamStarter;
    }


    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.garnera.playbackcomplete")) {
            String failtoast = starter.getString(R.string.fail_to_start_stream);
            Toast.makeText(this.starter, failtoast, Toast.LENGTH_SHORT).show();
            this.starter.finish();
            return;
        }

        try {
            MusicUtils.sService.play();
            Intent viewerIntent = new Intent("com.garnera.PLAYBACK_VIEWER");
            viewerIntent.putExtra("oneshot", true);
            this.starter.startActivity(viewerIntent);

        } catch (RemoteException e) {
        }
        this.starter.finish();
    }

}
