package com.garnera;

import android.widget.CompoundButton;

import os10.music.musicplayer.player.R;

/**
 * One listener shared by three switches; the view id picks the preference key for the new state.
 */
class AlphabetSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsActivity activity;


    AlphabetSwitchListener( SettingsActivity settingsactivity )
    {
        activity = settingsactivity;
    }


    @Override
    public void onCheckedChanged( CompoundButton compoundbutton, boolean flag )
    {
        switch( compoundbutton.getId() )
        {
        // Any other id is ignored, so each new switch needs its own case.
        default:
            break;

        case R.id.switch_alphabet_song:
        {
            MusicUtils.putBooleanPref( activity, "SP_SWITCH_ALPHABET_SONGS", flag );
            break;
        }
        case R.id.switch_alphabet_artists:
        {
            MusicUtils.putBooleanPref( activity, "SP_SWITCH_ALPHABET_ARTISTS", flag ); break;
        }

        case R.id.switch_alphabet_albums:
        {
            MusicUtils.putBooleanPref( activity, "SP_SWITCH_ALPHABET_ALBUMS", flag );         break;
        }
        }
    }
}
