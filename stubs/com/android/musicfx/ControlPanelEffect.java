// Stand-in for com.android.musicfx.ControlPanelEffect (the platform's MusicFX effects app, outside
// code): keeps the effect flags per package and audio session in shared preferences.
package com.android.musicfx;

import android.content.Context;

public class ControlPanelEffect {
    /**
     * This stub has only global_enabled; the platform enum also has a key per effect setting.
     */
    public enum Key {
        global_enabled
    }

    public static void setParameterBoolean(Context context, String packageName, int audioSession, Key key,
            boolean value) {
        context.getSharedPreferences(packageName + "." + audioSession, Context.MODE_PRIVATE).edit()
                .putBoolean(key.toString(), value).apply();
    }
}
