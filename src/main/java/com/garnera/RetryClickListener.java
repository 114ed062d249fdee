/*
 * Reaches the artist activity through the dialog runnable's host. Which of the two actions runs is
 * fixed at construction by canRetry, not by the clicked button index, which is ignored.
 */
package com.garnera;

import android.content.DialogInterface;

/**
 * The unlicensed dialog's positive button: "retry" asks the licence server again, "buy" opens
 * the store page of this package and closes the screen.
 */
class RetryClickListener implements DialogInterface.OnClickListener
{
	final UnlicensedDialogRunnable owner;
	final boolean retry;
	RetryClickListener(UnlicensedDialogRunnable dialog, boolean canRetry)
	{
		owner = dialog;
		retry = canRetry;
	}
	public void onClick(DialogInterface dialog, int which)
	{
		ArtistAlbumBrowserActivityNew activity = owner.host.activity;
		if (retry)
		{
			activity.statsHelper.check();
		}
		else
		{
			activity.openMarketUrl("market://details?id=" + activity.getPackageName());
			activity.finish();
		}
	}
}
