/*
 * Dialog button listener that finishes the activity held by its error dialog runnable, whichever
 * button was pressed.
 */
package com.garnera;

import android.content.DialogInterface;

class ErrorDialogFinishListener implements DialogInterface.OnClickListener
{
	final ArtistErrorDialogRunnable errorTask;
	ErrorDialogFinishListener(ArtistErrorDialogRunnable r)
	{
		errorTask = r;
	}
	public void onClick(DialogInterface dialog, int which) 
	{
		errorTask.activity.finish();
	}
}
