/*
 * Click listener that deletes the screen's selected tracks, reports RESULT_OK to the caller and
 * closes the screen.
 */
package com.garnera;

import android.app.Activity;
import android.view.View;

class DeleteItemsConfirmListener implements View.OnClickListener 
{
	final DeleteItems activity;
	DeleteItemsConfirmListener(DeleteItems activity) 
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		MusicUtils.deleteTracks(activity, activity.selectedItems);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
