package com.garnera;

import android.net.Uri;

/**
 * Holds the parts of one content query (uri, projection, selection, arguments, sort order) for the
 * TrackQueryHandler2 that owns it.
 */
class QueryParams3 {
	QueryParams3(TrackQueryHandler2 trackQueryHandler2) {
		owner=trackQueryHandler2;
	}
	final TrackQueryHandler2 owner;
	public String orderBy;
	public String[] selectionArgs;
	public String selection;
	public String[] projection;
	public Uri uri;
}
