/*
 * Click listener that writes the entered name to the external media store playlist row matching
 * the screen's playlist id. It then reports RESULT_OK, shows a confirmation toast and closes the
 * screen.
 */
package com.garnera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import os10.music.musicplayer.player.R;

class RenamePlaylistSaveListener implements View.OnClickListener 
{
	final RenamePlaylist activity;
	RenamePlaylistSaveListener(RenamePlaylist activity) 
	{
		this.activity = activity;
	}
	public void onClick(View v) 
	{
		String name = activity.nameEdit.getText().toString();
		// An empty name does nothing and leaves the screen open for another try.
		if (name != null && name.length() > 0) 
		{
			ContentResolver resolver = activity.getContentResolver();
			ContentValues values = new ContentValues(1);
			values.put(MediaStore.Audio.PlaylistsColumns.NAME, name);
			// The playlist id is passed as a selection argument matched by the _id=? placeholder.
			resolver.update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
					values, "_id=?",
					new String[] { Long.valueOf(activity.playlistId)
							.toString() });
			activity.setResult(Activity.RESULT_OK);
			Toast.makeText(activity,
					R.string.playlist_renamed_message,
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
