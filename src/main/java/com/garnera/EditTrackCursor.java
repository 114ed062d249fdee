package com.garnera;

import android.database.AbstractCursor;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.util.Arrays;

/**
 * An AbstractCursor implementation which "wraps" another cursor to provide
 * access to the play queue when used as part of a ListView. What this does is
 * to provide a map between the sequential queue positions and database IDs.
 */
class EditTrackCursor extends AbstractCursor {
    private Cursor cursor;
    private long[] cursorIds;
    private int position;
    private String[] projection;
    private IMusicService service;
    private int mSize;
    private long[] trackIds;

    final EditTrackBrowserActivity activity;

    /**
     * Creates the cursor over the queue of the given service.
     */
    public EditTrackCursor(EditTrackBrowserActivity editTrackBrowserActivity, IMusicService musicService, String[] columns) {
        this.activity = editTrackBrowserActivity;
        projection = columns;
        service = musicService;
        reloadCursor();
    }

    /**
     * Rebuilds from the service queue. An empty queue, a failed call or a null query result leaves
     * the count at 0.
     */
    private void reloadCursor() {
        if (cursor != null) {
            cursor.close();
        }
        cursor = null;
        try {
                trackIds = service.getQueue();

        } catch (RemoteException ex) {
            trackIds = new long[0];
        }

        mSize = trackIds.length;
        if (mSize == 0) {
            return;
        }

        // Build the selection for the queued track ids.
        StringBuilder where = new StringBuilder();
        where.append(BaseColumns._ID + " IN (");
        // A queue of 12, 7, 12 gives "_id IN (12,7,12)". The database returns one row for 12, so
        // rows can be fewer than queue entries.
        for (int i = 0; i < mSize; i++) {
            where.append(trackIds[i]);
            if (i < mSize - 1) {
                where.append(",");
            }
        }
        where.append(")");

        // Ordering by _id makes cursorIds ascending, which the Arrays.binarySearch calls here and
        // in onMove rely on.
        cursor = MusicUtils.query(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where.toString(), null, "_id");
        if (cursor == null) {
            mSize = 0;
            return;
        }
        int size = cursor.getCount();
        cursorIds = new long[size];
        cursor.moveToFirst();
        int colidx = cursor.getColumnIndexOrThrow(BaseColumns._ID);
        for (int i = 0; i < size; i++) {
            cursorIds[i] = cursor.getLong(colidx);
            cursor.moveToNext();
        }
        cursor.moveToFirst();
        // Position -1 means no row is selected, so the next move to any row repositions the
        // wrapped cursor.
        position = -1;

        // remove any tracks from the queue which no longer exist in the db
        try {
            int removed = 0;
            for (int i = trackIds.length - 1; i >= 0; i--) {
                long trackId = trackIds[i];
                int crsridx = Arrays.binarySearch(cursorIds, trackId);
                // A queued id with no MediaStore row is removed from the service queue.
                if (crsridx < 0) {
                    removed += service.removeTrack(trackId);
                }
            }
            // The queue is fetched again only when removals happened. An emptied queue nulls
            // cursorIds, so onMove then refuses every position.
            if (removed > 0) {
                trackIds = service.getQueue();
                mSize = trackIds.length;
                if (mSize == 0) {
                    cursorIds = null;
                }
            }
        } catch (RemoteException ex) {
            trackIds = new long[0];
            mSize = 0;
        }
    }

    /**
     * which is a queue position. The local array is shifted left instead of being
     * fetched again. Example: [4,8,6] with 1 removed becomes [4,6,6] with count 2, and the last
     * slot is ignored.
     */
    public boolean removeTrack(int which) {
        try {
            if (service.removeTracks(which, which) == 0) {
                return false;
            }
            mSize--;
            while (which < mSize) {
                trackIds[which] = trackIds[which + 1];
                which++;
            }
            /*
             * by resetting the position, we force the cursor to reload
             * the current row, too.
             */
            onMove(-1, position);
        } catch (RemoteException ex) {
            return false;
        }
        return true;
    }

    @Override
    public void deactivate() {
        if (cursor != null) {
            cursor.deactivate();
        }
    }

    @Override
    public void close() {
        super.close();
        if (cursor != null) {
            cursor.close();
        }
    }

    public void moveTrack(int from, int to) {
        try {
            // After the service moves the item, the queue is fetched again. The current row is
            // reloaded by moving from -1.
            service.moveQueueItem(from, to);
            trackIds = service.getQueue();
            onMove(-1, position);
        } catch (RemoteException ex) {
        }
    }

    @Override
    public String[] getColumnNames() {
        return projection;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public double getDouble(int column) {
        return cursor.getDouble(column);
    }

    @Override
    public float getFloat(int column) {
        return cursor.getFloat(column);
    }

    /**
     * On a failure the readers below notify observers through onChange(true) and return 0 or ""
     * instead of throwing.
     */
    @Override
    public int getInt(int column) {
        try {
            return cursor.getInt(column);
        } catch (Exception ex) {
            onChange(true);
        }
        return 0;
    }

    @Override
    public long getLong(int column) {
        try {
            return cursor.getLong(column);
        } catch (Exception ex) {
            onChange(true);
        }
        return 0;
    }

    @Override
    public short getShort(int column) {
        return cursor.getShort(column);
    }

    @Override
    public String getString(int column) {
        try {
            return cursor.getString(column);
        } catch (Exception ex) {
            onChange(true);
            return "";
        }
    }

    @Override
    public boolean isNull(int column) {
        return cursor.isNull(column);
    }

    /*
     * Maps the view position to the track ID in the queue and moves the
     * wrapped cursor to the row of that track.
     */
    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        if (oldPosition == newPosition) {
            return true;
        }

        // Refuses positions past the queue, and every position when no rows were loaded.
        if (trackIds == null || cursorIds == null || newPosition >= trackIds.length) {
            return false;
        }

        long newid = trackIds[newPosition];
        int crsridx = Arrays.binarySearch(cursorIds, newid);

        cursor.moveToPosition(crsridx);
        position = newPosition;
        return true;
    }

    @Override
    public boolean requery() {
        reloadCursor();
        return true;
    }
}
