/*
 * Runnable that shows a non-cancelable error dialog whose title is formatted with the error code.
 * Its quit button finishes the activity through ErrorDialogFinishListener, which reads the
 * activity back from this runnable.
 */
package com.garnera;

import android.app.AlertDialog;

import os10.music.musicplayer.player.R;

class ArtistErrorDialogRunnable implements Runnable
{
	final int errorCode;
	final ArtistAlbumBrowserActivityNew activity;
	ArtistErrorDialogRunnable(ArtistAlbumBrowserActivityNew aabi,int c)
	{
		activity = aabi;
		errorCode =  c;
	}
	public void run() 
	{
		new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.application_error,errorCode)).setCancelable(false).setMessage(R.string.response_error).setNegativeButton(R.string.quit_button, new ErrorDialogFinishListener(this)).create().show();
	}
}
