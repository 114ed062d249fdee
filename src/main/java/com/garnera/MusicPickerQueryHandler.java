/*
 * Delivers the picker's async query result. While the picker is not finishing, it gives the cursor
 * to the adapter, clears the loading state and progress spinner, and restores any saved list
 * scroll and focus. Otherwise it closes the cursor.
 */
package com.garnera;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

final class MusicPickerQueryHandler extends AsyncQueryHandler 
{
	final MusicPicker picker;
	public MusicPickerQueryHandler(MusicPicker picker,
			Context context) 
	{
		super(context.getContentResolver());
		this.picker = picker;
	}
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) 
	{
		if (!picker.isFinishing()) 
		{
			picker.adapter.setLoading(false);
			picker.adapter.changeCursor(cursor);
			picker.setProgressBarIndeterminateVisibility(false);
			if (picker.listState != null) 
			{
				picker.getListView().onRestoreInstanceState(
						picker.listState);
				if (picker.listHadFocus) 
				{
					picker.getListView().requestFocus();
				}
				// Clearing the saved state here means the scroll and focus are restored only on
				// the first result after they were saved.
				picker.listHadFocus = false;
				picker.listState = null;
			}
		} 
		else 
		{
			cursor.close();
		}
	}
}
