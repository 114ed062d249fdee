/*
 * Pauses and resumes the shared MediaPlaybackService as audio focus comes and goes, using the
 * service's pausedByTransientLossOfFocus flag to remember why playback stopped. A transient loss,
 * including one that allows ducking, pauses playback and sets the flag. A later gain resumes only
 * if the flag is set and nothing is playing. A permanent loss pauses and clears the flag, so focus
 * coming back will not restart playback.
 */
package com.garnera;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final MediaPlaybackService service;

    AudioFocusListener(MediaPlaybackService mediaPlaybackService) {
        this.service = mediaPlaybackService;
    }

    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.v("MediaPlaybackService", "AudioFocus: received AUDIOFOCUS_LOSS_TRANSIENT");
                if (MediaPlaybackService.isPlaying()) {
                    service.pausedByTransientLossOfFocus = true;
                    service.pause();
                }
                return;

            case AudioManager.AUDIOFOCUS_GAIN:
                Log.v("MediaPlaybackService", "AudioFocus: received AUDIOFOCUS_GAIN");
                if ((!MediaPlaybackService.isPlaying()) && (service.pausedByTransientLossOfFocus)) {
                    service.pausedByTransientLossOfFocus = false;
                    service.resumePlayback();
                }
                return;

            case AudioManager.AUDIOFOCUS_LOSS:
                Log.v("MediaPlaybackService", "AudioFocus: received AUDIOFOCUS_LOSS");
                if (MediaPlaybackService.isPlaying()) {
                    service.pausedByTransientLossOfFocus = false;
                    service.pause();
                }
                return;

        }
        // Only codes without a case above reach this log, since every case returns.
        Log.e("MediaPlaybackService", "Unknown audio focus change code");
    }
}
