/*
 * When the asynchronous artist query ends, the main thread hands its cursor, which may be null, to
 * the owning activity's onCursorUpdated with false as the second argument.
 */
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
	ArtistQueryHandler(ArtistAdapter adapter, ContentResolver res)
	{
		super(res);
		this.adapter = adapter;
	}
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor)
	{
		adapter.activity.onCursorUpdated(cursor, false);
	}
}
