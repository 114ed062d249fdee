package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

// Referenced classes of package com.garnera:
//            TrackListAdapter, MusicUtils

class TrackListQueryHandler extends AsyncQueryHandler
{
	final TrackListAdapter owner;


	TrackListQueryHandler( TrackListAdapter tracklistadapter, ContentResolver contentresolver )
	{
		super( contentresolver );
		owner = tracklistadapter;
	}


	/**
	 * With flag set, queries asynchronously and returns null, and results arrive in
	 * onQueryComplete; otherwise returns the cursor synchronously.
	 */
	public Cursor queryCursor( Uri uri, String as[], String s, String as1[], String s1, boolean flag )
	{
		Cursor cursor;

		if( flag )
		{
			// First pass is capped at 100 rows; the unlimited uri is kept in the cookie for the
			// second pass.
			Uri uri1 = uri.buildUpon().appendQueryParameter( "limit", "100" ).build();
			QueryParams trackqueryparams = new QueryParams();
			trackqueryparams.uri = uri;
			trackqueryparams.projection = as;
			trackqueryparams.selection = s;
			trackqueryparams.selectionArgs = as1;
			trackqueryparams.orderBy = s1;
			startQuery( 0, trackqueryparams, uri1, as, s, as1, s1 );
			cursor = null;
		} else
		{
			cursor = MusicUtils.query( owner.activity, uri, as, s, as1, s1 );
		}

		return cursor;
	}


	protected void onQueryComplete( int i, Object obj, Cursor cursor )
	{
		// The boolean is true only for the limited first pass, the only one with a non-null
		// cookie.
		owner.activity.init( cursor, obj != null );

		// a first limited query is followed by the full one
		if( i == 0 && obj != null && cursor != null && cursor.getCount() >= 100 )
		{
			// Fewer than 100 rows means the first pass already got everything; token 1 with a null
			// cookie ends the chain.
			QueryParams trackqueryparams = (QueryParams)obj;
			startQuery( 1, null, trackqueryparams.uri, trackqueryparams.projection, trackqueryparams.selection, trackqueryparams.selectionArgs, trackqueryparams.orderBy );
		}
	}
}
