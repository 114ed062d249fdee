/*
 * On click, closes the tag editor without saving. The 0, 0 transition means no animation plays.
 */
package com.garnera;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final EditTagActivity activity;
	
	CancelClickListener(EditTagActivity editTagActivity) {
		activity=editTagActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
