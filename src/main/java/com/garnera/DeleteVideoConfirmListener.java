package com.garnera;

import android.view.View;

class DeleteVideoConfirmListener implements View.OnClickListener 
{
	final DeleteVideoItems activity;
	DeleteVideoConfirmListener(DeleteVideoItems a) 
	{
		activity = a;
	}
	public void onClick(View v) 
	{
		// Deletion runs before finish, while the activity's videoId is still available.
		MusicUtils.deleteVideos(activity,activity.videoId);
		activity.finish();
	}
}
