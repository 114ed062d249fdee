/*
 * Builds a horizontal row of album entries once, in onCreate. It asks the media store for every
 * album's name and art path sorted by name, and inflates one item per album. It sets the item's
 * title and decodes the art file into the item's icon when there is one. The window has no title
 * and is held in landscape, either way round as the sensor reports.
 */
package com.garnera.coverflow;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

/**
 * The albums' covers with their names side by side, in landscape. An album without art shows the
 * placeholder of the item layout.
 */
public class CoverFlow extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.coverflow);
        LinearLayout row = (LinearLayout) findViewById(R.id.coverflow_row);
        Cursor c = getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ALBUM_ART },
                null, null, MediaStore.Audio.Albums.ALBUM);
        // With no cursor the screen keeps an empty row.
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            // attachToRoot is false, so the item takes the row's layout params but joins the row
            // only through addView below.
            View item = getLayoutInflater().inflate(R.layout.coverflow_item, row, false);
            ((TextView) item.findViewById(R.id.line1)).setText(c.getString(0));
            // A null path skips decoding, and a file that can't be decoded also gives null; both
            // leave the item's own placeholder image.
            Bitmap art = c.getString(1) != null ? BitmapFactory.decodeFile(c.getString(1)) : null;
            if (art != null) {
                ((ImageView) item.findViewById(R.id.icon)).setImageBitmap(art);
            }
            row.addView(item);
        }
        c.close();
    }
}
