/*
 * Click listener that deletes the screen's video by its id and closes the screen, setting no
 * result.
 */
package com.garnera;

import android.view.View;

class DeleteVideoConfirmListener implements View.OnClickListener 
{
	final DeleteVideoItems activity;
	DeleteVideoConfirmListener(DeleteVideoItems activity) 
	{
		this.activity = activity;
	}
	public void onClick(View v) 
	{
		MusicUtils.deleteVideos(activity,activity.videoId);
		activity.finish();
	}
}
