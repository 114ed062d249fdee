/*
 * Decides what the coverflow switch stores, based on the system auto-rotate setting, which is read
 * fresh on each change. Turning the switch on while auto-rotate is 1 saves true at once. Turning
 * it on while auto-rotate is 0 opens a confirmation dialog, and that dialog's listeners take over.
 * Every other case saves false.
 */
package com.garnera;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

class CoverflowSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;


    CoverflowSwitchListener( SettingsActivity settingsactivity )
    {
        activity = settingsactivity;
    }


    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
        // Read with a default of 0, so a missing setting counts as auto-rotate off and leads to
        // the dialog when the switch is turned on.
        activity.rotationSetting = Settings.System.getInt( activity.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0 );
        if( !isChecked || activity.rotationSetting != 1 )
        {
            // Only the value 0 opens the dialog; a checked switch with any rotation value other
            // than 0 or 1 falls to the else and stores false.
            if( isChecked && activity.rotationSetting == 0 )
            {
                View view = activity.getLayoutInflater().inflate( R.layout.settings_dialog, null );
                Button okButton = (Button)view.findViewById( R.id.ok );
                Button cancelButton = (Button)view.findViewById( R.id.cancel );
                TextView textview = (TextView)view.findViewById( R.id.message );
                textview.setText( R.string.settings_dialog_message );
                Dialog dialog = new Dialog( activity, R.style.settings_dialog );
                dialog.setContentView( view );
                dialog.setCanceledOnTouchOutside( false );
                dialog.show();
                // The listeners receive this switch listener and the dialog, so the confirm,
                // cancel and dismiss paths can reach the settings activity through it.
                dialog.setOnDismissListener( new CoverflowDismissListener( this ) );
                okButton.setOnClickListener( new CoverflowConfirmListener( this, dialog ) );
                cancelButton.setOnClickListener( new CoverflowCancelListener( this, dialog ) );
            } else
            {
                activity.prefs.edit().putBoolean( "coverflow", false ).commit();
            }
        } else
        {
            // Reached only when the switch is checked and rotation is 1, so the value stored here
            // is always true.
            activity.prefs.edit().putBoolean( "coverflow", isChecked ).commit();
        }
    }
}
