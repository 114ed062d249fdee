/*
 * On click, opens the tab menu anchored at the clicked view for the tab child at
 * MusicUtils.currentTabIndex. The widget's context is used as the activity.
 */
package com.garnera;

import android.app.Activity;
import android.view.View;
import android.widget.TabWidget;

final class TabClickListener implements View.OnClickListener {
	final TabWidget tabs;
	
	TabClickListener(TabWidget widget) {
		tabs=widget;
	}

	@Override
	public void onClick(View v) {
		MusicUtils.openTabMenu((Activity) tabs.getContext(), v, tabs.getChildAt(MusicUtils.currentTabIndex).getId());
	}
}
