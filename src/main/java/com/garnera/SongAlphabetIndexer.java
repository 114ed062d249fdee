package com.garnera;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.AlphabetIndexer;

class SongAlphabetIndexer extends AlphabetIndexer
{
    public SongAlphabetIndexer( Cursor cursor, int i, CharSequence charsequence )
    {
        super( cursor, i, charsequence );
    }


    /**
     * Both strings are turned into MediaStore.Audio.keyFor keys; a 0 result counts as a match for
     * the section.
     */
    protected int compare( String s, String s1 )
    {
        String s2 = MediaStore.Audio.keyFor( s );
        String s3 = MediaStore.Audio.keyFor( s1 );
        int i;

        if( s2.startsWith( s1 ) )
        {
            i = 0;
        } else
        {
            i = s2.compareTo( s3 );
        }

        return i;
    }
}
