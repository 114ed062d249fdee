/*
 * Runs track queries for the edit adapter's activity, either synchronously or as a two-stage async
 * load. The first stage is capped at 100 rows; the second runs without the cap only if that first
 * page came back full. Both stages hand their cursor to the activity's onCursorUpdated, and the
 * cookie carries the query parameters from the first stage to the second.
 */
package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

class CursorQueryHandler extends AsyncQueryHandler 
{
	final EditTrackAdapter adapter;
	CursorQueryHandler(EditTrackAdapter adapter, ContentResolver res) 
	{
		super(res);
		this.adapter = adapter;
	}
	/**
	 * When async is true, starts an asynchronous query limited to 100 rows
	 * and returns null; otherwise queries synchronously.
	 */
	public Cursor queryTracks(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String orderBy, boolean async) 
	{
		Cursor ret = null;
		Uri newUri = uri;
		if (async) 
		{
			newUri = uri.buildUpon().appendQueryParameter("limit", "100")
					.build();
			CursorQueryParams params = new CursorQueryParams(this);
			// The unlimited uri, not newUri, is saved here so the second stage runs without the
			// limit.
			params.uri = uri;
			params.projection = projection;
			params.selection = selection;
			params.selectionArgs = selectionArgs;
			params.orderBy = orderBy;
			startQuery(0, params, newUri, projection, selection,
					selectionArgs, orderBy);
		} 
		else 
		{
			ret = MusicUtils.query(adapter.activity, newUri, projection,
					selection, selectionArgs, orderBy);
		}
		return ret;
	}
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) 
	{
		// The flag is true only for the first stage, since the second stage is started with a null
		// cookie; this null cookie also stops any third query.
		adapter.activity.onCursorUpdated(cursor, !(cookie == null));
		if (token == 0 && cookie != null && (cursor != null)) 
		{
			// A full first page may mean more rows: query again without the limit
			if (cursor.getCount()>= 100) 
			{
				CursorQueryParams params = (CursorQueryParams) cookie;
				startQuery(1, null, params.uri,
						params.projection,
						params.selection,
						params.selectionArgs,
						params.orderBy);
			}
		}
	}
}
