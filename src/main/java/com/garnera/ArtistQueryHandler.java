package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Runs the artist query off the main thread and hands the result to the adapter's activity.
 */
class ArtistQueryHandler extends AsyncQueryHandler
{
	final ArtistAdapter adapter;
	ArtistQueryHandler(ArtistAdapter a, ContentResolver res)
	{
		super(res);
		adapter = a;
	}
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor)
	{
		adapter.activity.onCursorUpdated(cursor, false);
	}
}
