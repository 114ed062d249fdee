/*
 * Loads a track list for TrackListAdapter's activity, either synchronously or as an asynchronous
 * two-pass load. The async path first fetches at most 100 rows and hands them to activity.init. If
 * that page is full, it reruns the same query without the limit, and both results go to init,
 * flagged by whether more may follow.
 */
package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

class TrackListQueryHandler extends AsyncQueryHandler
{
	final TrackListAdapter owner;


	TrackListQueryHandler( TrackListAdapter tracklistadapter, ContentResolver contentresolver )
	{
		super( contentresolver );
		owner = tracklistadapter;
	}


	/**
	 * With async set, queries asynchronously and returns null, and results arrive in
	 * onQueryComplete; otherwise returns the cursor synchronously.
	 */
	public Cursor queryCursor( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, boolean async )
	{
		Cursor cursor;

		if( async )
		{
			// First pass is capped at 100 rows; the unlimited uri is kept in the cookie for the
			// second pass.
			Uri limitUri = uri.buildUpon().appendQueryParameter( "limit", "100" ).build();
			QueryParams params = new QueryParams();
			params.uri = uri;
			params.projection = projection;
			params.selection = selection;
			params.selectionArgs = selectionArgs;
			params.orderBy = sortOrder;
			// Token 0 marks the limited first pass.
			startQuery( 0, params, limitUri, projection, selection, selectionArgs, sortOrder );
			cursor = null;
		} else
		{
			// The synchronous path has no limit and no second pass.
			cursor = MusicUtils.query( owner.activity, uri, projection, selection, selectionArgs, sortOrder );
		}

		return cursor;
	}


	protected void onQueryComplete( int token, Object cookie, Cursor cursor )
	{
		// The boolean is true only for the limited first pass, the only one with a non-null
		// cookie.
		owner.activity.init( cursor, cookie != null );

		// a first limited query is followed by the full one
		if( token == 0 && cookie != null && cursor != null && cursor.getCount() >= 100 )
		{
			// Fewer than 100 rows means the first pass already got everything; token 1 with a null
			// cookie ends the chain.
			QueryParams params = (QueryParams)cookie;
			// Example: a 100-row first page reruns unlimited, giving init a second call with the
			// full cursor and false; a 40-row page stops after the first call.
			startQuery( 1, null, params.uri, params.projection, params.selection, params.selectionArgs, params.orderBy );
		}
	}
}
