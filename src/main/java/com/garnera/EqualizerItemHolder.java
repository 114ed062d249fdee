/*
 * Caches the name text and selection icon views of one equalizer preset row.
 */
package com.garnera;

import android.widget.ImageView;
import android.widget.TextView;

class EqualizerItemHolder 
{
	final EqualizerActivity activity;
	EqualizerItemHolder(EqualizerActivity activity)
	{
		this.activity = activity;
	}
	TextView nameView;
	ImageView  icon;
}
