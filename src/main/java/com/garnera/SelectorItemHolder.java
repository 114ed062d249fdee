/*
 * Caches the icon and name views of one week-list row so getView can reuse them without looking
 * them up again.
 */
package com.garnera;

import android.widget.ImageView;
import android.widget.TextView;

class SelectorItemHolder
{
    final WeekSelector selector;
    ImageView icon;
    TextView nameText;


    SelectorItemHolder( WeekSelector weekselector )
    {
        selector = weekselector;
    }
}
