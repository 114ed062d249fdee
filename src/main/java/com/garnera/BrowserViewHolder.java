/*
 * Caches one artist row's title, section header, divider, indicator and layout views, plus a
 * character buffer for the row's name.
 */
package com.garnera;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Basic ViewHolder pattern
 * 
 */
class BrowserViewHolder 
{
	final ArtistAdapter owner;
	TextView titleView;
	TextView sectionHeaderView;
	ImageView dividerView;
	ImageView indicatorView;
	RelativeLayout rowLayout;
	char[] nameBuffer;
	BrowserViewHolder(ArtistAdapter owner)
	{
		this.owner = owner;
	}
}
