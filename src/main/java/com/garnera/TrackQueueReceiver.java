/*
 * Broadcast receiver bound to one track browser screen. The queue-changed action reloads the
 * queue, and any other action it receives only redraws the rows on screen.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A track change redraws the rows so the playing marker follows it; a queue change (registered
 * only in the queue view) reads the queue again.
 */
class TrackQueueReceiver extends BroadcastReceiver {
    final TrackBrowserActivity activity;

    TrackQueueReceiver(TrackBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.garnera.queuechanged".equals(intent.getAction())) {
            activity.showQueue();
        } else {
            // Every action except queue-changed ends here, so another registered action needs no
            // branch of its own.
            activity.getListView().invalidateViews();
        }
    }
}
