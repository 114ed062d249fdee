/*
 * Saves the system lock-screen choice, then starts the lock-screen service on every toggle,
 * whether on or off.
 */
package com.garnera;

import android.content.Intent;
import android.widget.CompoundButton;

class LockScreenSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;


    LockScreenSwitchListener( SettingsActivity settingsactivity )
    {
        activity = settingsactivity;
    }


    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
        activity.prefs.edit().putBoolean( "system_lockscreen", isChecked ).commit();
        // setPackage limits the action to one package, since newer Android releases reject
        // implicit intents for startService.
        Intent intent = new Intent( "com.easyandroid.free.music.action.LOCK_SCREEN" );
        intent.setPackage( "com.easyandroid.free.music" );
        activity.startService(intent);
    }
}
