package com.garnera;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Referenced classes of package com.garnera:
//            MusicUtils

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
        String s = activity.playlistNameEdit.getText().toString();

        // An empty name does nothing and keeps the screen open.
        if( s != null && s.length() > 0 )
        {
            ContentResolver contentresolver = activity.getContentResolver();
            int i = activity.findPlaylistIdByName( s );
            Uri uri;

            // A playlist with the same name is reused and emptied rather than duplicated; a
            // negative id means none was found.
            if( i >= 0 )
            {
                uri = ContentUris.withAppendedId( android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, i );
                MusicUtils.clearPlaylist( activity, i );
            } else
            {
                ContentValues contentvalues = new ContentValues( 1 );
                contentvalues.put( "name", s );
                // A new playlist holds only its name; the returned uri becomes the result data.
                uri = contentresolver.insert( android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, contentvalues );
            }

            Intent intent = new Intent();
            intent.setData( uri );
            intent.putExtra( "playlistname", s );
            // -1 is RESULT_OK; the data uri points at the playlist and the name goes along as
            // "playlistname".
            activity.setResult( -1, intent );
            activity.finish();
        }
    }
}
