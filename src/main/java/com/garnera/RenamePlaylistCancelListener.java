/*
 * Click listener that closes the rename playlist screen without saving or setting a result.
 */
package com.garnera;

import android.view.View;

class RenamePlaylistCancelListener implements View.OnClickListener 
{
	final RenamePlaylist activity;
	RenamePlaylistCancelListener(RenamePlaylist activity) 
	{
		this.activity = activity;
	}
	public void onClick(View v) 
	{
		activity.finish();
	}
}
