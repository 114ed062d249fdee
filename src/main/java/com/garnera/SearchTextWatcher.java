/*
 * Runs the artist adapter's filter with the full text after each edit; the before and during
 * callbacks are empty. Nothing happens while the activity has no adapter yet, so typing that early
 * is ignored.
 */
package com.garnera;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the artist list by the search row's text as it is typed.
 */
class SearchTextWatcher implements TextWatcher
{
	final ArtistAlbumBrowserActivityNew activity;
	SearchTextWatcher(ArtistAlbumBrowserActivityNew activity)
	{
		this.activity = activity;
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
	public void afterTextChanged(Editable s)
	{
		if (activity.artistAdapter != null)
		{
			activity.artistAdapter.getFilter().filter(s.toString());
		}
	}
}
