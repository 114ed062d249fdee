/*
 * Static helpers over one private preferences file. setUnread writes a key's flag with commit,
 * which blocks until it is saved, and updateUnreadMarker reads it back into an image's visibility.
 */
package com.garnera.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Per-key "unread" flags kept in preferences; a marker image shows while its key is unread.
 */
public class UnreadMarkers {
    private static final String PREFS = "music.sharedpreferences";

    public static void setUnread(Context context, String key, boolean unread) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, unread).commit();
    }

    public static void updateUnreadMarker(ImageView marker, Context context, String key, int version) {
        if (marker == null) {
            return;
        }
        // A key never written reads as unread, so a new marker shows until setUnread clears it.
        boolean unread = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, true);
        marker.setVisibility(unread ? View.VISIBLE : View.GONE);
    }
}
