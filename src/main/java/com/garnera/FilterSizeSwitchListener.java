/*
 * Stores the filter-size switch state under "filter_size_switch", committing synchronously on
 * every toggle.
 */
package com.garnera;

import android.widget.CompoundButton;

class FilterSizeSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;


    FilterSizeSwitchListener( SettingsActivity settingsactivity )
    {
        activity = settingsactivity;
    }


    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
        activity.prefs.edit().putBoolean( "filter_size_switch", isChecked ).commit();
    }
}
