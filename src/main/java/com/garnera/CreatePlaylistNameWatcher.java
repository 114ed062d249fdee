/*
 * Rechecks the whole typed name on every edit and updates the activity's create button; only
 * onTextChanged does anything.
 */
package com.garnera;

import android.text.Editable;
import android.text.TextWatcher;

import os10.music.musicplayer.player.R;

/**
 * Keeps the create button in step with the typed name: disabled while the name is blank, and
 * labelled "overwrite" when a playlist of that name exists.
 */
class CreatePlaylistNameWatcher implements TextWatcher {
    final CreatePlaylist activity;

    CreatePlaylistNameWatcher(CreatePlaylist createPlaylist) {
        activity = createPlaylist;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = activity.playlistNameEdit.getText().toString();
        // The name is trimmed, so a name of only spaces counts as blank.
        if (name.trim().length() == 0) {
            activity.createButton.setEnabled(false);
        } else {
            activity.createButton.setEnabled(true);
            // A non-negative id means the name is taken; a negative result gives the create label.
            // A disabled button keeps whatever label it last had.
            activity.createButton.setText(activity.findPlaylistIdByName(name) >= 0
                    ? R.string.create_playlist_overwrite_text : R.string.create_playlist_create_text);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
