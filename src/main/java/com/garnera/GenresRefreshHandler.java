/*
 * On any message, runs the activity's genre query through the adapter's query handler with a null
 * second argument; messages that arrive before the adapter exists are dropped.
 */
package com.garnera;

import android.os.Handler;
import android.os.Message;

class GenresRefreshHandler extends Handler {
    final GenresBrowserActivity activity;


    GenresRefreshHandler(GenresBrowserActivity genresBrowserActivity) {
        this.activity = genresBrowserActivity;
    }

    public void handleMessage(Message message) {
        if (activity.adapter != null) {
            activity
                    .getGenreCursor(activity.adapter.getQueryHandler(), null);

        }
    }
}
