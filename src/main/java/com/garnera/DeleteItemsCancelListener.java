/*
 * Click listener that closes the delete screen without deleting anything or setting a result.
 */
package com.garnera;

import android.view.View;

class DeleteItemsCancelListener implements View.OnClickListener 
{
	final DeleteItems activity;
	DeleteItemsCancelListener(DeleteItems activity) 
	{
		this.activity = activity;
	}
	public void onClick(View v) 
	{
		activity.finish();
	}
}
