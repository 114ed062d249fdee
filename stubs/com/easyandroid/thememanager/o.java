// Stand-in for the theme library com.easyandroid.thememanager (outside code): applies the app's own
// resource of the given name and kind to a view. ThemeHelper and ThemeUtils share this.
package com.easyandroid.thememanager;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class o {
    /**
     * Kinds: 1000 colour as background, 1002 drawable as background (an ImageView's image),
     * 1100 dimen as a TextView's text size, 1101 colour as a TextView's text colour, 1200 drawable
     * as an ImageView's image, else background. Nothing happens when the app has no such resource.
     */
    public static void a(Context context, View view, String name, int kind) {
        if (context == null || view == null || name == null)
            return;
        String type = kind == 1000 || kind == 1101 ? "color" : kind == 1100 ? "dimen" : "drawable";
        Resources res = context.getResources();
        int id = res.getIdentifier(name, type, context.getPackageName());
        if (id == 0)
            return;
        if (kind == 1000) {
            view.setBackgroundColor(res.getColor(id, context.getTheme()));
        } else if (kind == 1100) {
            if (view instanceof TextView)
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(id));
        } else if (kind == 1101) {
            if (view instanceof TextView)
                ((TextView) view).setTextColor(res.getColorStateList(id, context.getTheme()));
        } else if ((kind == 1002 || kind == 1200) && view instanceof ImageView) {
            ((ImageView) view).setImageResource(id);
        } else if (kind == 1002 || kind == 1200) {
            view.setBackgroundResource(id);
        }
    }
}
