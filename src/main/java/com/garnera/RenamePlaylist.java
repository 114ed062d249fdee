/*
 * Shows a small untitled dialog for renaming an existing media-store playlist, identified by a
 * long id. onCreate takes the id from saved state or the intent's "rename" extra and looks up that
 * playlist's current name. It finishes at once if the id or either name is missing; otherwise it
 * fills the prompt and the name field. updateCreateButton sets the save button's state and label
 * from the typed text. Save and cancel clicks go to separate listener objects built with this
 * activity. onSaveInstanceState writes the typed text and the id under the same keys onCreate
 * reads back.
 */
package com.garnera;

import android.app.Activity;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Playlists;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

public class RenamePlaylist extends Activity
{
	private Button mCreate;
	EditText nameEdit;
	long playlistId;
	private TextView mPrompt;
	TextWatcher mWatcher = new RenamePlaylistNameWatcher(this);
	private String mPlaylist;
	
	private View.OnClickListener mSaveClicked = new RenamePlaylistSaveListener(this);

	/**
	 * Blank or whitespace-only text disables the button. A name held by another playlist switches
	 * the label to overwrite, but a name equal to the current one does not: renaming "Rock" to
	 * "Rock" keeps the create label even though findPlaylistId finds it. mPlaylist is set in
	 * onCreate before the first call here.
	 */
	final void updateCreateButton() {
		String playlistName = nameEdit.getText().toString();
		if (playlistName.trim().length() == 0) {
			mCreate.setEnabled(false);
		} else {
			mCreate.setEnabled(true);
			if (findPlaylistId(playlistName) >= 0
					&& !mPlaylist.equals(playlistName))
				mCreate.setText(R.string.create_playlist_overwrite_text);
			else
				mCreate.setText(R.string.create_playlist_create_text);
		}
	}

	/**
	 * Returns the NAME of the external playlist whose _ID matches, or null when the query returns
	 * no cursor or no row.
	 */
	private String getPlaylistName(long id) {
		
		String name = null;
		Cursor c = MusicUtils.query(this, Playlists.EXTERNAL_CONTENT_URI,
				new String[] { Playlists.NAME }, Playlists._ID + "=?",
				new String[] { Long.valueOf(id).toString() },
				Playlists.DEFAULT_SORT_ORDER);
		if (c != null) {
			c.moveToFirst();
			if (!c.isAfterLast())
				name = c.getString(0);
			c.close();
		}
		return name;
	}

	/**
	 * Returns the first _ID whose NAME equals the text exactly (SQL "=?"), read as an int, or -1
	 * when nothing matches or the cursor is null.
	 */
	private int findPlaylistId(String name) {

		int id = -1;
		Cursor c = MusicUtils.query(this, Playlists.EXTERNAL_CONTENT_URI,
				new String[] { Playlists._ID }, Playlists.NAME + "=?",
				new String[] { name }, Playlists.DEFAULT_SORT_ORDER);
		if (c != null) {
			c.moveToFirst();
			if (!c.isAfterLast())
				id = c.getInt(0);
			c.close();
		}
		return id;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_playlist);
		getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

		// 290dp wide dialog, height wraps its content
		getWindow().setLayout(
				(int) (DisplayMetrics.DENSITY_DEVICE * 290 / 160 + .5f),
				LayoutParams.WRAP_CONTENT);

		mPrompt = (TextView) findViewById(R.id.prompt);
		nameEdit = (EditText) findViewById(R.id.playlist);
		mCreate = (Button) findViewById(R.id.create);
		mCreate.setOnClickListener(mSaveClicked);
		((Button) findViewById(R.id.cancel))
				.setOnClickListener(new RenamePlaylistCancelListener(this));

		// Saved state wins over the intent so a recreated dialog keeps its target; a missing extra
		// gives -1, which the check below rejects.
		if (icicle != null)
			playlistId = icicle.getLong("rename");
		else
			playlistId = getIntent().getLongExtra("rename", -1);
		mPlaylist = getPlaylistName(playlistId);
		// After recreation, the field is refilled with what the user had typed rather than the
		// stored name.
		String defaultname = icicle != null ? icicle.getString("defaultname"):mPlaylist;
		// Leaving here keeps the later code, including updateCreateButton's mPlaylist.equals, from
		// running with a null name.
		if (playlistId < 0 || mPlaylist == null || defaultname == null) {
			Log.i("@@@@", "Rename failed: " + playlistId + "/" + defaultname);
			finish();
			return;
		}
		String promptformat;
		// Both prompt formats get the same two arguments; only the wording differs when the field
		// holds a name other than the current one.
		if (mPlaylist.equals(defaultname))
			promptformat = getString(R.string.rename_playlist_same_prompt);
		else
			promptformat = getString(R.string.rename_playlist_diff_prompt);
		String prompt = String.format(promptformat, mPlaylist, defaultname);

		mPrompt.setText(prompt);
		nameEdit.setText(defaultname);
		nameEdit.setSelection(defaultname.length());
		// The watcher is attached after setText, so seeding the field does not fire it; the button
		// is then set up by a direct call.
		nameEdit.addTextChangedListener(mWatcher);
		updateCreateButton();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outcicle) {
		outcicle.putString("defaultname", nameEdit.getText().toString());
		outcicle.putLong("rename", playlistId);
	}
}
