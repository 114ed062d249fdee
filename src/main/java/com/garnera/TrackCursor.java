/*
 * Presents the music service's play queue as a cursor. Row order follows the queue's id list,
 * while column values come from one media store cursor over those ids sorted by _ID. Moving to a
 * row finds that row's queue id in cursorIds, a sorted copy of the media ids, by binary search,
 * and points the media cursor there. reloadCursor builds both arrays and drops queue entries that
 * have no media row. removeItem and moveItem change the queue through the service and keep ids in
 * step.
 */
package com.garnera;

import android.app.Activity;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.MediaStore;

import java.util.Arrays;

/**
 * Cursor over the current play queue, backed by a media store cursor
 */
class TrackCursor extends AbstractCursor implements MovableCursor
{
	final Activity activity;
	public TrackCursor(Activity activity,IMusicService service,
			String[] columns) 
	{
		this.activity = activity;
		this.columns = columns;
		this.service = service;
		// Loading in the constructor makes the cursor usable at once; a failed service call leaves
		// it with a count of 0.
		reloadCursor();
	}
	/**
	 * Loads the queue ids, then the matching media rows sorted by _ID. cursorIds holds those ids
	 * in the same ascending order.
	 */
	private void reloadCursor() 
	{
		if (cursor != null)
		{
			cursor.close();
		}
		cursor = null;
		try 
		{
			ids = service.getQueue();
		} 
		catch (RemoteException ex) 
		{
			// A failed queue read is treated as an empty queue.
			ids = new long[0];
		}
		mSize = ids.length;
		// An empty queue returns here with a null media cursor and a count of 0.
		if (mSize == 0)
		{
			return;
		}
		// For queue ids 5, 2 and 9 this builds the selection _id IN (5,2,9); a repeated id just
		// appears twice in the list.
		StringBuilder where = new StringBuilder();
		where.append(MediaStore.Audio.Media._ID + " IN (");
		for (int i = 0; i < mSize; i++) 
		{
			where.append(ids[i]);
			if (i < mSize - 1) 
			{
				where.append(",");
			}
		}
		where.append(")");
		cursor = MusicUtils.query(activity,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where
						.toString(), null, MediaStore.Audio.Media._ID);
		if (cursor == null) 
		{
			mSize = 0;
			return;
		}
		int size = cursor.getCount();
		// Sized by the media rows found, which is fewer than the queue length when tracks are
		// missing or an id repeats in the queue.
		cursorIds = new long[size];
		cursor.moveToFirst();
		int colidx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
		for (int i = 0; i < size; i++)
		{
			cursorIds[i] = cursor.getLong(colidx);
			cursor.moveToNext();
		}
		cursor.moveToFirst();
		position = -1;
		try 
		{
			// Drop queue entries that are no longer in the media store
			int removed = 0;
			// Each queue id with no media row is removed from the service; for example, with queue
			// 5,2,9 and media rows 2,5, only id 9 is removed.
			for (int i = ids.length - 1; i >= 0; i--) 
			{
				long id = ids[i];
				int crsridx = Arrays.binarySearch(cursorIds, id);
				if (crsridx < 0) 
				{
					removed += service.removeTrack(id);
				}
			}
			// The queue is read again only when the service reports removals, so ids and mSize
			// match the service again.
			if (removed > 0)
			{
				ids = service.getQueue();
				mSize = ids.length;
				if (mSize == 0) 
				{
					cursorIds = null;
				}
			}
		} 
		catch (RemoteException ex) 
		{
			ids = new long[0];
			mSize = 0;
		}
	}
	/**
	 * Removes the entry at index which and shifts later ids left. Returns false when the
	 * service removed nothing or the call failed.
	 */
	public boolean removeItem(int which) 
	{
		try 
		{
			if (service.removeTracks(which, which) == 0) 
			{
				return false; // delete failed
			}
			int i = which;
			mSize--;
			while (i < mSize) 
			{
				ids[i] = ids[i + 1];
				i++;
			}
			// Passing -1 as the old position can never equal a real row, so the media cursor is
			// re-pointed at the id that now sits at the current row.
			onMove(-1, position);
		} 
		catch (RemoteException ex) 
		{
			return false;
		}
		return true;
	}
	@Override
	public void deactivate() 
	{
		if (cursor != null)
		{
			cursor.deactivate();
		}
	}
	@Override
	public void close()
	{
		super.close();
		if (cursor != null)
		{
			cursor.close();
		}
	}
	public void moveItem(int from, int to) 
	{
		try 
		{
			service.moveQueueItem(from, to);
			// The queue is read back from the service instead of reordered locally, so ids matches
			// the service's order.
			ids = service.getQueue();
			onMove(-1, position);
		} 
		catch (RemoteException ex) 
		{
		}
	}
	@Override
	public String[] getColumnNames()
	{
		return columns;
	}
	@Override
	public int getCount() 
	{
		// The count is the queue length, not the media row count, so a repeated id gives two rows
		// backed by one media row.
		return mSize;
	}
	@Override
	public double getDouble(int column) 
	{
		return cursor.getDouble(column);
	}
	@Override
	public float getFloat(int column) 
	{
		return cursor.getFloat(column);
	}
	@Override
	public int getInt(int column) 
	{
		try 
		{
			return cursor.getInt(column);
		} 
		catch (Exception ex) 
		{
			// A failed read fires a content change notification and returns 0 instead of throwing;
			// getLong does the same, and getString returns an empty string.
			onChange(true);
			return 0;
		}
	}
	@Override
	public long getLong(int column) 
	{
		try 
		{
			return cursor.getLong(column);
		} 
		catch (Exception ex) 
		{
			onChange(true);
			return 0;
		}
	}
	@Override
	public short getShort(int column) 
	{
		return cursor.getShort(column);
	}
	@Override
	public String getString(int column) 
	{
		try 
		{
			return cursor.getString(column);
		} 
		catch (Exception ex)
		{
			onChange(true);
			return "";
		}
	}
	@Override
	public boolean isNull(int column) 
	{
		return cursor.isNull(column);
	}
	@Override
	public boolean onMove(int oldPosition, int newPosition) 
	{
		if (oldPosition == newPosition) 
		{
			return true;
		}
		// The move is refused before ids or cursorIds exist, or when the position is past the end
		// of ids.
		if (ids == null || cursorIds == null || newPosition >= ids.length) 
		{
			return false;
		}
		long id = ids[newPosition];
		// binarySearch needs cursorIds sorted ascending, which the _ID sort order of the query
		// gives.
		int cursorpos = Arrays.binarySearch(cursorIds, id);
		// An id missing from cursorIds gives a negative index, which puts the media cursor before
		// its first row.
		cursor.moveToPosition(cursorpos);
		position = newPosition;
		return true;
	}
	@Override
	public boolean requery() 
	{
		// Rebuilds the queue ids and the media cursor from the service and always reports success.
		reloadCursor();
		return true;
	}
	/**
	 * Media store rows for the queue ids in ascending _ID order; null when the queue is empty or
	 * the query failed.
	 */
	private Cursor cursor;
	
	private IMusicService service;
	/**
	 * Queue ids in play order as last read from the service; row n shows the media row for ids[n].
	 */
	private long[] ids;
	/**
	 * Media ids in ascending order, one per row of cursor, so binarySearch can map a queue id to a
	 * media row.
	 */
	private long[] cursorIds;
	/**
	 * Row that onMove last moved to; removeItem and moveItem use it to re-point the media cursor
	 * after the queue changes.
	 */
	private int position;
	/**
	 * Row count reported by getCount, kept equal to the queue length.
	 */
	private int mSize;
	private String[] columns;
}
