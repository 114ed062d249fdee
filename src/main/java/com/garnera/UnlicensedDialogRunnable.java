/*
 * When run, shows a dialog on the callback's activity that cannot be cancelled. With retry set,
 * the message and positive button offer a retry; otherwise they offer buying. The positive button
 * gets a RetryClickListener built with the retry flag, and the quit button gets a
 * FinishOnClickListener, both built from this object.
 */
package com.garnera;

import android.app.AlertDialog;

import os10.music.musicplayer.player.R;

class UnlicensedDialogRunnable extends ActivityExitDialog implements Runnable {
    final boolean retry;
    final ActivityStateCallback host;


    UnlicensedDialogRunnable(ActivityStateCallback callback, boolean retry) {
        super(callback.activity);
        this.host = callback;
        this.retry = retry;

    }

    public void run() {
        boolean canRetry = retry;
        new AlertDialog.Builder(this.host.activity)
                .setTitle(R.string.unlicensed_dialog_title)
                .setCancelable(false).setMessage(canRetry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
                .setPositiveButton(canRetry ? R.string.retry_button : R.string.buy_button, new RetryClickListener(this, canRetry) )
                .setNegativeButton(R.string.quit_button, new FinishOnClickListener(this))
                .create().show();
    }

}
