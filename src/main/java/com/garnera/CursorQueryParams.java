/*
 * Groups one content query's arguments in public fields filled in after construction; the owning
 * handler is fixed when the object is made.
 */
package com.garnera;

import android.net.Uri;

class CursorQueryParams
{
    /**
     * Query arguments kept together, tied to the CursorQueryHandler that made them.
     */
    final CursorQueryHandler owner;
    public String orderBy;
    public String selection;
    public String selectionArgs[];
    public String projection[];
    public Uri uri;


    CursorQueryParams( CursorQueryHandler cursorqueryhandler )
    {
        owner = cursorqueryhandler;
    }
}
