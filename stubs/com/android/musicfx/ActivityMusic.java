// Stand-in for com.android.musicfx.ActivityMusic (the platform's MusicFX equalizer screen, outside
// code): a plain screen saying the system equalizer is not part of this app.
package com.android.musicfx;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ActivityMusic extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Shows one line of text, not the platform's effect controls.
        text.setText("The system equalizer is not part of this app.");
        setContentView(text);
    }
}
