/*
 * Plain holder tying one content query's parts to the handler that owns it. The owner is fixed at
 * construction, and callers set the public fields afterwards.
 */
package com.garnera;

import android.net.Uri;

/**
 * Holds the parts of one content query (uri, projection, selection, arguments, sort order) for the
 * TrackQueryHandler that owns it.
 */
class TrackQueryParams {
	TrackQueryParams(TrackQueryHandler trackQueryHandler) {
		owner=trackQueryHandler;
	}
	final TrackQueryHandler owner;
	public String orderBy;
	public String[] selectionArgs;
	public String selection;
	public String[] projection;
	public Uri uri;
}
