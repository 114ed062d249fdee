/*
 * Maps a touch on the alphabet strip to a letter by its height and scrolls the artist list there.
 */
package com.garnera;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garnera.view.MusicImageIndex;

/**
 * Touching or sliding over a letter of the alphabet strip selects the first artist under it; "#"
 * goes to the top of the list. A letter without artists leaves the selection alone.
 */
class AlphabetTouchListener implements View.OnTouchListener
{
	final ArtistAlbumBrowserActivityNew activity;
	AlphabetTouchListener(ArtistAlbumBrowserActivityNew activity)
	{
		this.activity = activity;
	}
	public boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && activity.artistAdapter != null)
		{
			String letter = ((MusicImageIndex) v).getLetterAt(event.getY());
			// A negative position means no artist starts with the letter.
			int pos = "#".equals(letter) ? 0 : activity.artistAdapter.getPositionForPrefix(letter);
			if (pos >= 0)
			{
				ListView list = activity.getListView();
				// setSelection counts header views, so position 3 with one header selects list row
				// 4.
				list.setSelection(pos + list.getHeaderViewsCount());
			}
		}
		// Consuming every event, including the first down, keeps the rest of the gesture coming
		// here.
		return true;
	}
}
