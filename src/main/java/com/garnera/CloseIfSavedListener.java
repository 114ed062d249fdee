/*
 * On click, closes the tag editor only if saveTags reports success, otherwise the screen stays
 * open. Closing plays no transition animation.
 */
package com.garnera;

import android.view.View;

class CloseIfSavedListener implements View.OnClickListener {
	final EditTagActivity activity;
	
	CloseIfSavedListener(EditTagActivity editTagActivity) {
		activity=editTagActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.saveTags()) {
			activity.finish();
			activity.overridePendingTransition(0, 0);
		}
	}
}
