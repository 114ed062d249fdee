/*
 * Runs MediaPlaybackService's numbered messages on this handler. Message 1 replays, advances or
 * ends playback. Message 2 releases the wake lock. Message 3 skips forward when playback should be
 * running and reopens the current track otherwise. Message 4 fades the volume in, keeping its
 * level in fadeVolume and reposting itself every 10 ms.
 */
package com.garnera;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {
    float fadeVolume = 1.0F;

    final MediaPlaybackService service;

    PlaybackHandler(MediaPlaybackService mediaPlaybackService) {
        this.service = mediaPlaybackService;
    }

    public void handleMessage(Message message) {
        MusicUtils.debugLog( "mMediaplayerHandler.handleMessage " + message.what);
        switch (message.what) {
            case 1:
                // With mRepeatMode 1 the same track restarts from 0; stopAfterCurrent is only
                // checked when that branch is not taken.
                if (service.mRepeatMode == 1) {
                    service.seek(0L);
                    service.play();
                    return;
                }
                if (!service.stopAfterCurrent) {
                    service.gotoNext(false);
                    return;
                }
                service.notifyChange("com.garnera.playbackcomplete");
                MediaPlaybackService.isSupposedToBePlaying = false;
                return;

            case 3:
                if (MediaPlaybackService.isSupposedToBePlaying)
                    service.gotoNext(true);
                else
                    service.reopenCurrent();

                return;

            case 2:
                service.mWakeLock.release();
                return;

            case 4:
                // Fade in: raise the volume in small steps every 10 ms
                if (!MediaPlaybackService.isPlaying()) {
                    this.fadeVolume = 0.0F;
                    service.player.setVolume(this.fadeVolume);
                    service.play();
                    service.mediaplayerHandler.sendEmptyMessageDelayed(4, 10L);
                    return;
                }
                this.fadeVolume += 0.01F;
                if (this.fadeVolume < 1.0F)
                    service.mediaplayerHandler.sendEmptyMessageDelayed(4, 10L);
                else
                    this.fadeVolume = 1.0F;

                service.player.setVolume(this.fadeVolume);

        }
    }
}
