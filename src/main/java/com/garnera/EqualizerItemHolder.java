package com.garnera;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one preset row's name text and selection icon for reuse.
 */
class EqualizerItemHolder 
{
	final EqualizerActivity activity;
	EqualizerItemHolder(EqualizerActivity a)
	{
		activity = a;
	}
	TextView nameView;
	ImageView  icon;
}
