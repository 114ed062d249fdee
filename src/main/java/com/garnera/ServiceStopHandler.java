/*
 * Stops the playback service on a delayed message, but only if nothing is playing, serviceInUse is
 * false, no transient focus loss paused playback, and mediaplayerHandler has no queued message 1;
 * state is saved before stopSelf with serviceStartId.
 */
package com.garnera;

import android.os.Handler;
import android.os.Message;

class ServiceStopHandler extends Handler {
    final MediaPlaybackService service;

    ServiceStopHandler(MediaPlaybackService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Check again to make sure nothing is playing right now
        if (!MediaPlaybackService.isPlaying() && !service.serviceInUse && !service.pausedByTransientLossOfFocus
                && !service.mediaplayerHandler.hasMessages(1)) {
            service.saveState(true);
            service.stopSelf(service.serviceStartId);
        }
    }
}
