/*
 * When a tab view gains focus, selects that tab and then opens the tab menu for the child at
 * MusicUtils.currentTabIndex. Losing focus does nothing.
 */
package com.garnera;

import android.app.Activity;
import android.view.View;
import android.widget.TabWidget;

final class TabFocusListener implements View.OnFocusChangeListener {
	final TabWidget tabs;
	
	TabFocusListener(TabWidget widget) {
		tabs=widget;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus) {
			return;
		}
		
		for(int i=0; i<tabs.getTabCount(); i++) {
			// Matching is by identity, and the loop stops at the first match. A focused view that
			// is not one of the tabs triggers nothing.
			if(tabs.getChildTabViewAt(i)==v) {
				tabs.setCurrentTab(i);
				MusicUtils.openTabMenu((Activity) tabs.getContext(), v, tabs.getChildAt(MusicUtils.currentTabIndex).getId());
				
				break;
			}
		}
	}
}
