/*
 * Turns playback broadcasts into calls on MediaPlaybackService, matching either the "command"
 * string extra or the intent action, and tests branches top to bottom so the first match wins.
 * Pause-style branches clear pausedByTransientLossOfFocus so a later focus gain will not resume
 * playback. The alarm-alert action works in pairs through pausedByAlarm: "pause" sets it only if
 * music was playing, and "resume" plays only while it is still set. As a result, an alarm never
 * starts music that was already stopped.
 */
package com.garnera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntentCommandReceiver extends BroadcastReceiver {
    final MediaPlaybackService service;

    IntentCommandReceiver(MediaPlaybackService mediaPlaybackService) {
        this.service = mediaPlaybackService;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String command = intent.getStringExtra("command");
        MusicUtils.debugLog( "mIntentReceiver.onReceive " + action + " / " + command);
        if (("next".equals(command)) || ("com.garnera.musicservicecommand.next".equals(action))) {
            service.gotoNext(true);
        }  else if (("previous".equals(command)) || ("com.garnera.musicservicecommand.previous".equals(action))) {
            service.prev();
        } else if ("pause".equals(command) && "com.ez.clock.alarmalert".equals(action)) {
            if (MediaPlaybackService.isPlaying()) {
                service.pause();
                service.pausedByTransientLossOfFocus = false;
                service.pausedByAlarm = true;
            }
        } else if ("resume".equals(command) && "com.ez.clock.alarmalert".equals(action)) {
            if ((!MediaPlaybackService.isPlaying()) && (service.pausedByAlarm)) {
                service.play();
                service.pausedByAlarm = false;
            }
        } else if (("togglepause".equals(command)) || ("com.garnera.musicservicecommand.togglepause".equals(action))) {

            if (MediaPlaybackService.isPlaying()) {
                service.pause();
                service.pausedByTransientLossOfFocus = false;
                service.pausedByAlarm = false;
            } else {
                service.play();
            }
        } else if ("play".equals(command)) {
            service.play();
        } else if (("pause".equals(command)) || ("com.garnera.musicservicecommand.pause".equals(action))) {

            service.pause();
            service.pausedByTransientLossOfFocus = false;
            service.pausedByAlarm = false;
        }
        else if ("stop".equals(command)) {
            service.pause();
            service.pausedByTransientLossOfFocus = false;
            service.pausedByAlarm = false;
            // Stop is a pause plus a seek to position 0, with both pause flags cleared so nothing
            // resumes playback on its own.
            service.seek(0L);
        }
        else if ("appwidgetupdate".equals(command)) {
            int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            service.appWidgetProvider.performUpdate(service, appWidgetIds);
        }
        else if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
            service.pause();
            service.pausedByTransientLossOfFocus = false;

        }
    }
}
