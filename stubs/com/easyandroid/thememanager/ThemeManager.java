// Stand-in for the theme picker screen of com.easyandroid.thememanager (outside code): a plain screen
// saying the theme manager is not part of this app.
package com.easyandroid.thememanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ThemeManager extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("The theme manager is not part of this app.");
        setContentView(text);
    }
}
