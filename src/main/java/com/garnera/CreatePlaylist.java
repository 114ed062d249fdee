/*
 * Shows a dialog-shaped window that asks for a new playlist name, prefilled with a default name
 * that no existing playlist uses. onCreate sizes the window, wires the create and cancel buttons
 * to listener objects built with this activity, and fills the prompt and edit field.
 * generateDefaultName queries the MediaStore playlist names to find the first free numbered name.
 * findPlaylistIdByName looks up a playlist id by exact name and is not called inside this class.
 * The edit field's current text is saved under "defaultname" when the activity is recreated and
 * reused instead of generating a new name.
 */
package com.garnera;

import android.app.Activity;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

public class CreatePlaylist extends Activity {
    /**
     * Package-private, so other classes in com.garnera can reach these views directly.
     */
    EditText playlistNameEdit;
    Button createButton;
    /**
     * Created along with the activity, but attached only in onCreate, after the default text is in
     * place.
     */
    TextWatcher nameWatcher = new CreatePlaylistNameWatcher(this);
    private View.OnClickListener createClickListener = new CreatePlaylistSaveListener(this);
    private TextView promptView;
    
    /**
     * Returns null when the query gives no cursor, and onCreate then finishes the activity.
     */
    private String generateDefaultName() {
        String result = null;
        String template = getString(R.string.new_playlist_name_template);
        String [] cols = new String[] {
                MediaStore.Audio.Playlists.NAME
        };
        // Only non-empty names are compared against the candidate.
        String whereclause = MediaStore.Audio.Playlists.NAME + " != ''";
        Cursor cur = getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                cols, whereclause, null, MediaStore.Audio.Playlists.NAME);
        if (cur != null) {
            int newplaylistid = 2;
            result = String.format(template, 1);
            // A candidate is accepted only after a full pass finds no match. The pass must restart
            // because a name already passed can equal a later candidate. Example: if names
            // formatted with 1 and 2 exist, one pass moves the candidate from 1 to 2 and then to
            // 3, and a second pass confirms that 3 is free.
            boolean done = false;
            // loop through the playlist names, starting with template + 1;
            // if a name matches the candidate, take the next id and try again
            while (done == false) {
                cur.moveToFirst();
                done = true;
                while (!cur.isAfterLast()) {
                    // The comparison ignores case, so an existing name that differs only in case
                    // still forces the next number.
                    int c = cur.getString(0).compareToIgnoreCase(result);
                    if (c == 0) {
                        // match, bump and try again
                        result = String.format(template, newplaylistid);
                        newplaylistid ++;
                        done = false;
                    }
                    cur.moveToNext();
                }
            }
            cur.close();
        }
        return result;
    }

    /**
     * Returns the _ID of the first playlist whose name equals the argument, or -1 when there is no
     * such row or the query gives no cursor.
     */
    final int findPlaylistIdByName(final String name) {
        final String[] mProjection = new String[] {
                MediaStore.Audio.Playlists._ID
        };
        
        final Cursor cursor = MusicUtils.query(this, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                mProjection, MediaStore.Audio.Playlists.NAME + "=?",
                new String[] {name}, MediaStore.Audio.Playlists.NAME);
        
        int ret = -1;
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                ret = cursor.getInt(0);
            }
            cursor.close();
        }
        
        return ret;
    }
    
    /**
     * Called when the activity is first created. Displays a dialog asking
     * for the name of the new playlist.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // 290 * dpi / 160 turns 290 dp into pixels; at 240 dpi that is 435 px.
        int densityDpi = DisplayMetrics.DENSITY_DEVICE;
        setVolumeControlStream(AudioManager.STREAM_MUSIC); 
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_playlist);
        
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        // Fixed width of 290 dp, with the height fitted to the content.
        getWindow().setLayout( 290*densityDpi/160, ViewGroup.LayoutParams.WRAP_CONTENT);

        promptView = (TextView) findViewById(R.id.prompt);
        playlistNameEdit = (EditText) findViewById(R.id.playlist);
        createButton = (Button) findViewById(R.id.create);
        createButton.setOnClickListener(createClickListener);
        Button button = (Button) findViewById(R.id.cancel);
        button.setOnClickListener(new CreatePlaylistCancelListener(this));
        
        {
            String defaultName;
            // on first invocation, generate the default name to use
            if (icicle != null) {
                defaultName = icicle.getString("defaultname");
            } else {
                defaultName = generateDefaultName();
            }
            
            if (defaultName == null) {
                // we weren't able to generate a default name. We can't proceed
                // without a name, so bail.
                finish();
            } else {
                String promptFormat = getString(R.string.create_playlist_create_text_prompt);
                String prompt = String.format(promptFormat, defaultName);
                promptView.setText(prompt);
                playlistNameEdit.setText(defaultName);
                // Puts the cursor after the last character, so typing extends the name.
                playlistNameEdit.setSelection(defaultName.length());
                // Added after setText, so the watcher does not see the prefilled text.
                playlistNameEdit.addTextChangedListener(nameWatcher);
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outcicle) {
        // Stores the edit field's current text, which onCreate reads back on recreation.
        outcicle.putString("defaultname", playlistNameEdit.getText().toString());
    }

    public CreatePlaylist() {
    }
}
