/*
 * Screen that lists week counts taken from a string array, reusing the eq_activity layout with its
 * now-playing button hidden and its left title button turned into a back button. Tapping a row
 * stores a count under "numweeks" and closes the screen with no animation.
 */
package com.garnera;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import os10.music.musicplayer.player.R;

/**
 * Picks how many weeks back "recently added" reaches; the choice is stored as "numweeks".
 */
public class WeekSelector extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eq_activity);
        ((TextView) findViewById(R.id.titlebar)).setText(R.string.weekpicker_title);
        findViewById(R.id.currentplayingbutton).setVisibility(View.GONE);
        Button close = (Button) findViewById(R.id.title_buttonleft);
        close.setText(R.string.titlebarback);
        close.setOnClickListener(new WeekSelectorCloseListener(this));
        setListAdapter(new WeekListAdapter(this, Arrays.asList(getResources().getStringArray(R.array.weeklist))));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Rows are zero-based and the count is one-based, so position 0 stores 1 week.
        MusicUtils.setIntPref(this, "numweeks", position + 1);
        finish();
        // Called right after finish so the screen closes without the default transition.
        overridePendingTransition(0, 0);
    }
}
