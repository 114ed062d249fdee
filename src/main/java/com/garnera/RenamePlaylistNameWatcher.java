/*
 * Forwards every edit of the name field to RenamePlaylist.updateCreateButton, calling it from
 * onTextChanged so it runs once per change; the before and after callbacks are left empty.
 */
package com.garnera;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the rename button's state and label in step with the typed name.
 */
class RenamePlaylistNameWatcher implements TextWatcher {
    final RenamePlaylist activity;

    RenamePlaylistNameWatcher(RenamePlaylist renamePlaylist) {
        activity = renamePlaylist;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateCreateButton();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
