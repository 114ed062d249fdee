/*
 * Alphabet indexer that compares titles by their media-store sort keys.
 */
package com.garnera;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.AlphabetIndexer;

class SongAlphabetIndexer extends AlphabetIndexer
{
    public SongAlphabetIndexer( Cursor cursor, int sortedColumnIndex, CharSequence alphabet )
    {
        super( cursor, sortedColumnIndex, alphabet );
    }


    /**
     * Returns 0 when the word's key starts with the section letter; otherwise it orders the two by
     * comparing their keys.
     */
    protected int compare( String word, String letter )
    {
        String wordKey = MediaStore.Audio.keyFor( word );
        String letterKey = MediaStore.Audio.keyFor( letter );

        if( wordKey.startsWith( letter ) )
        {
            return 0;
        }

        return wordKey.compareTo( letterKey );
    }
}
