/*
 * Extends the framework's AlphabetIndexer with a lookup from a text's first letter to the first
 * row under that letter.
 */
package com.garnera;

import android.database.Cursor;
import android.widget.AlphabetIndexer;

/**
 * An alphabet index that also finds the first row under the letter a text starts with.
 */
class PrefixAlphabetIndexer extends AlphabetIndexer {
    PrefixAlphabetIndexer(Cursor cursor, int column, CharSequence alphabet) {
        super(cursor, column, alphabet);
    }

    /**
     * Returns -1 when the first letter is not in the alphabet.
     */
    int getPositionForPrefix(String prefix) {
        // The letter is upper-cased first, so "b" and "B" find the same section; prefix must be
        // non-empty, or charAt throws.
        int section = mAlphabet.toString().indexOf(Character.toUpperCase(prefix.charAt(0)));
        return section < 0 ? -1 : getPositionForSection(section);
    }
}
