/*
 * Plain holder for one content query's uri, columns, filter and ordering.
 */
package com.garnera;

import android.net.Uri;

class QueryParams {
    public Uri uri;
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String orderBy;
}
