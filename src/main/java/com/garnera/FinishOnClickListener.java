/*
 * Finishes the exit dialog's owning activity when a dialog button using this listener is clicked;
 * the button index is ignored.
 */
package com.garnera;

import android.content.DialogInterface;

class FinishOnClickListener implements android.content.DialogInterface.OnClickListener
{
	final ActivityExitDialog owner;


	FinishOnClickListener( ActivityExitDialog activityexitdialog )
	{
		owner = activityexitdialog;
	}


	public void onClick( DialogInterface dialoginterface, int i )
	{
		owner.activity.finish();
	}
}
