/*
 * Click listener that closes the video delete screen without deleting anything.
 */
package com.garnera;

import android.view.View;

class DeleteVideoCancelListener implements View.OnClickListener 
{
	final DeleteVideoItems activity;
	DeleteVideoCancelListener(DeleteVideoItems activity) 
	{
		this.activity = activity;
	}
	public void onClick(View v) 
	{
		activity.finish();
	}
}
