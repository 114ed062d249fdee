/*
 * Every field except owner starts null and stays so until the adapter assigns it, so a field the
 * adapter skips reads as null. Because the holder rides on the row's view tag, a recycled row
 * keeps its holder and its buffers across binds.
 */
package com.garnera;

import android.database.CharArrayBuffer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one track row's child views. It is created in TrackBrowserAdapter.newView and read back
 * from the view tag in bindView.
 */
class TrackBrowserViewHolder 
{
	/**
	 * The owning adapter is set once. The view and buffer fields are assigned by the caller.
	 */
	final TrackBrowserAdapter owner;
	TextView titleView;
	TextView artistView;
	TextView sectionHeaderView;
	ImageView dividerView;
	ImageView editIcon;
	ImageView playIndicator;
	LinearLayout container;
	Button deleteButton;
	CharArrayBuffer textBuffer;
	char[] nameBuffer;
	TrackBrowserViewHolder(TrackBrowserAdapter owner)
	{
		this.owner = owner;
	}
}
