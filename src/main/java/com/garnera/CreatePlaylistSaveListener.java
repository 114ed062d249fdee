/*
 * Saves the typed playlist name when the save button is clicked. A playlist that already has the
 * name is reused and emptied; otherwise a new playlist row is inserted into the media store. The
 * activity then finishes and returns the playlist uri.
 */
package com.garnera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CreatePlaylistSaveListener implements android.view.View.OnClickListener
{
    final CreatePlaylist activity;


    CreatePlaylistSaveListener( CreatePlaylist createplaylist )
    {
        activity = createplaylist;
    }


    @Override
    public void onClick( View view )
    {
        String name = activity.playlistNameEdit.getText().toString();

        // An empty name does nothing, and the screen stays open.
        if( name != null && name.length() > 0 )
        {
            ContentResolver contentresolver = activity.getContentResolver();
            int playlistId = activity.findPlaylistIdByName( name );
            Uri uri;

            // A non-negative id means a playlist with this name exists. For example, id 7 gives
            // the playlists uri ending in /7, and its current tracks are cleared, so saving
            // overwrites it rather than creating a duplicate.
            if( playlistId >= 0 )
            {
                uri = ContentUris.withAppendedId( android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlistId );
                MusicUtils.clearPlaylist( activity, playlistId );
            } else
            {
                // Capacity 1 because only the name column is set; the provider assigns the id that
                // appears in the returned uri.
                ContentValues contentvalues = new ContentValues( 1 );
                contentvalues.put( "name", name );
                uri = contentresolver.insert( android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, contentvalues );
            }

            Intent intent = new Intent();
            intent.setData( uri );
            intent.putExtra( "playlistname", name );
            // The data uri points at the playlist and the name goes along as "playlistname".
            activity.setResult( Activity.RESULT_OK, intent );
            activity.finish();
        }
    }
}
