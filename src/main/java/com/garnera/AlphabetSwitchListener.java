/*
 * Saves each alphabet-index switch on the settings screen as its own boolean preference, picked by
 * the switch's view id.
 */
package com.garnera;

import android.widget.CompoundButton;

import os10.music.musicplayer.player.R;

class AlphabetSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;


    AlphabetSwitchListener( SettingsActivity settingsactivity )
    {
        activity = settingsactivity;
    }


    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
        switch( buttonView.getId() )
        {
        // Any other switch id lands here and nothing is saved.
        default:
            break;

        // The song, artist and album switches each write a separate key, so toggling one leaves
        // the other two unchanged.
        case R.id.switch_alphabet_song:
        {
            MusicUtils.putBooleanPref( activity, "SP_SWITCH_ALPHABET_SONGS", isChecked );
            break;
        }
        case R.id.switch_alphabet_artists:
        {
            MusicUtils.putBooleanPref( activity, "SP_SWITCH_ALPHABET_ARTISTS", isChecked ); break;
        }

        case R.id.switch_alphabet_albums:
        {
            MusicUtils.putBooleanPref( activity, "SP_SWITCH_ALPHABET_ALBUMS", isChecked );         break;
        }
        }
    }
}
