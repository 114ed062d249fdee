// Stand-in for com.easyandroid.thememanager.ThemeUtils (outside theme library); see o.a.
package com.easyandroid.thememanager;

import android.content.Context;
import android.view.View;

public class ThemeUtils {
    public static void applyBackground(Context context, View view, String name, int kind) {
        o.a(context, view, name, kind);
    }
}
