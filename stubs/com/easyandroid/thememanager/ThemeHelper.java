// Stand-in for com.easyandroid.thememanager.ThemeHelper (outside theme library); see o.a.
package com.easyandroid.thememanager;

import android.content.Context;
import android.view.View;

public class ThemeHelper {
    public static void applyDrawable(Context context, View view, String name, int kind) {
        o.a(context, view, name, kind);
    }

    public static void applyThemeResource(Context context, View view, String name, int kind) {
        o.a(context, view, name, kind);
    }
}
