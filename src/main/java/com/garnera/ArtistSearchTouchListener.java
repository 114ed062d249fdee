/*
 * Touch listener that acts on a press while the filter field is hidden. It swaps the search label
 * for the emptied, focused filter field and shows the soft keyboard.
 */
package com.garnera;

import android.view.MotionEvent;
import android.view.View;

class ArtistSearchTouchListener implements View.OnTouchListener 
{
	final ArtistAlbumBrowserActivityNew activity;
	ArtistSearchTouchListener(ArtistAlbumBrowserActivityNew activity) 
	{
		this.activity = activity;
	}
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if(activity.searchFilterField.getVisibility() == View.GONE)
			{
				activity.searchTextView.setVisibility(View.GONE);
				activity.searchFilterField.setVisibility(View.VISIBLE);
				activity.searchFilterField.setText("");
				activity.searchFilterField.requestFocus();
				activity.toggleSoftInput(true);
			}
		}
		// Returning true consumes every touch, so the view does no default handling of it.
		return true;
	}
}
