package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Runs track queries for the adapter's activity. Async results are passed to onCursorUpdated.
 */
class CursorQueryHandler extends AsyncQueryHandler 
{
	final EditTrackAdapter browser;
	CursorQueryHandler(EditTrackAdapter m, ContentResolver res) 
	{
		super(res);
		browser = m;
	}
	/**
	 * When data is true, starts an asynchronous query limited to 100 rows
	 * and returns null; otherwise queries synchronously.
	 */
	public Cursor queryTracks(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String orderBy, boolean data) 
	{
		Cursor ret = null;
		Uri newUri = uri;
		if (data == true) 
		{
			newUri = uri.buildUpon().appendQueryParameter("limit", "100")
					.build();
			CursorQueryParams conversionParams = new CursorQueryParams(this);
			// The cookie keeps the unlimited uri, so the follow-up query can drop the limit.
			conversionParams.uri = uri;
			conversionParams.projection = projection;
			conversionParams.selection = selection;
			conversionParams.selectionArgs = selectionArgs;
			conversionParams.orderBy = orderBy;
			startQuery(0, conversionParams, newUri, projection, selection,
					selectionArgs, orderBy);
		} 
		else 
		{
			ret = MusicUtils.query(browser.activity, newUri, projection,
					selection, selectionArgs, orderBy);
		}
		return ret;
	}
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) 
	{
		// The flag is true only for the first, limited result. The follow-up query carries a null
		// cookie.
		browser.activity.onCursorUpdated(cursor, !(cookie == null));
		if (token == 0 && cookie != null && (cursor != null)) 
		{
			// A full first page may mean more rows: query again without the limit
			if (cursor.getCount()>= 100) 
			{
				CursorQueryParams conversionParams = (CursorQueryParams) cookie;
				// Token 1 with a null cookie, so completing it never starts another query.
				startQuery(1, null, conversionParams.uri,
						conversionParams.projection,
						conversionParams.selection,
						conversionParams.selectionArgs,
						conversionParams.orderBy);
			}
		}
	}
}
