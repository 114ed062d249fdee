/*
 * Saves the main lock-screen switch and enables or greys out the dependent system lock-screen
 * switch to match; turning it off also stops the lock-screen service.
 */
package com.garnera;

import android.content.Intent;
import android.widget.CompoundButton;

import os10.music.musicplayer.player.R;

class LockScreenToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;


    LockScreenToggleListener( SettingsActivity settingsactivity )
    {
        activity = settingsactivity;
    }


    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
        activity.prefs.edit().putBoolean( "lockscreen", isChecked ).commit();
        Intent intent = new Intent( "com.easyandroid.free.music.action.LOCK_SCREEN" );
        intent.setPackage( "com.easyandroid.free.music" );
        if( isChecked )
        {
            activity.systemLockscreenText.setTextColor( activity.getResources().getColor( R.color.list_item_color ) );
            // Re-enabling restores the dependent switch from its saved preference, which defaults
            // to true when it was never stored.
            activity.systemLockscreenSwitch.setChecked( activity.prefs.getBoolean( "system_lockscreen", true ) );
            activity.systemLockscreenSwitch.setClickable( true );
        } else
        {
            activity.systemLockscreenText.setTextColor( activity.getResources().getColor( R.color.darkgrey ) );
            // While disabled, the dependent switch keeps its checked state; only its clickability
            // and text colour change.
            activity.systemLockscreenSwitch.setClickable( false );
            activity.stopService(intent);
        }
    }
}
