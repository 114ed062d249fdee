/*
 * Binds media-store track rows for the edit screen, filling title and artist text and greying rows
 * whose positions are selected. newView builds an EditTrackViewHolder and stores it as each row's
 * tag. bindView and getView then fill that holder using column indexes that bindColumns re-reads
 * whenever the cursor changes. changeCursor keeps the activity's trackCursor in step with the
 * adapter. runQueryOnBackgroundThread asks the activity for a filtered cursor through the
 * adapter's own CursorQueryHandler, unless the filter matches the previous one.
 */
package com.garnera;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.graphics.Color;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import os10.music.musicplayer.player.R;

/**
 * This is the adapter used to back the list of tracks in the edit screen.
 */
class EditTrackAdapter extends SimpleCursorAdapter implements SectionIndexer {
    /**
     * Reused for every row to assemble the artist text instead of allocating a new string per
     * bind.
     */
    private final StringBuilder mBuilder = new StringBuilder();
    /**
     * Shown when the artist column is null or equals the media store's unknown marker.
     */
    private final String unknownArtist;
    private final String unknownAlbum;
    private CursorQueryHandler queryHandler;
    /**
     * lastQuery and hasLastQuery together remember the previous filter; the flag is needed because
     * a null filter is itself a value that can be remembered.
     */
    private String lastQuery = null;
    private boolean hasLastQuery = false;
    EditTrackBrowserActivity activity = null;
    /**
     * Column indexes into the current cursor, refreshed by bindColumns on every cursor swap;
     * values left over from an older cursor would read the wrong columns.
     */
    int titleColumn;
    int artistColumn;
    int durationColumn;
    int audioIdColumn;
    int displayNameColumn;
    /**
     * When true the playing row is matched by queue position, otherwise by audio id.
     */
    boolean isPlaylist;
    /**
     * When true, non-playlist rows are never matched against the playing track id.
     */
    boolean isAudioLimited;
    private String currentTitle;
    private AlphabetIndexer alphabetIndexer;
    /**
     * Holds list positions as Integer objects; getView casts each element to Integer, so any other
     * element type throws ClassCastException.
     */
    public ArrayList selectedPositions;

    EditTrackAdapter(Context context,
            EditTrackBrowserActivity currentActivity, int layout, Cursor cursor, String[] from, int[] to,
             boolean isPlaylist, boolean isAudioLimited) {
        super(context, layout, cursor, from, to);
        // activity must be assigned before bindColumns, which reads activity.editMode and an
        // activity string resource when it builds the indexer.
        activity = currentActivity;
        bindColumns(cursor);
        this.isPlaylist = isPlaylist;
        this.isAudioLimited = isAudioLimited;
        unknownArtist = context.getString(R.string.unknown_artist_name);
        unknownAlbum = context.getString(R.string.unknown_album_name);
        selectedPositions = new ArrayList();
        // Created last, bound to this adapter, and passed to activity.queryTracks for each new
        // filter.
        queryHandler = new CursorQueryHandler(this, context.getContentResolver());
    }

    private void bindColumns(Cursor cursor) {
        if (cursor != null) {
            // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so the
            // cursor must project title, artist, duration and display name.
            titleColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            artistColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
            durationColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            displayNameColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);

            // Playlist member cursors expose the track id as audio_id; any other cursor falls back
            // to _id and throws if it has neither.
            try {
                audioIdColumn = cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
            } catch (IllegalArgumentException ex) {
                audioIdColumn = cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            }
            
            // An existing indexer is pointed at the new cursor; a new one is built only when none
            // exists and the activity is not in edit mode, so an adapter first bound in edit mode
            // has no indexer until a later bind outside it.
            if (alphabetIndexer != null) {
                alphabetIndexer.setCursor(cursor);
            } else if (!activity.editMode) {
                String alpha = activity
                        .getString(R.string.fast_scroll_alphabet);
                alphabetIndexer = new SongAlphabetIndexer(cursor, titleColumn, alpha);
            }
        }
    }

    public CursorQueryHandler getQueryHandler() {
        return queryHandler;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is the holder set in newView, so the view must have been built by newView.
        final EditTrackViewHolder vh = (EditTrackViewHolder)view.getTag();
        
        // A null or empty title falls back to the display name with its last extension removed,
        // e.g. "track.01.mp3" becomes "track.01"; a name without a dot is kept whole.
        currentTitle = cursor.getString(titleColumn);
        if (currentTitle == null || "".equals(currentTitle)) {
            currentTitle = cursor.getString(displayNameColumn);
            if (currentTitle != null && currentTitle.lastIndexOf(".") >= 0) {
                currentTitle = currentTitle.substring(0,currentTitle.lastIndexOf("."));
            }
        }
        vh.titleView.setText(currentTitle);

        int secs = cursor.getInt(durationColumn) / 1000;
        if (secs == 0) {
            vh.durationView.setText("");
        } else {
            vh.durationView.setText("");
        }

        // The shared builder is emptied first so the previous row's artist does not carry over
        // into this one.
        final StringBuilder builder = mBuilder;
        builder.delete(0, builder.length());

        String name = cursor.getString(artistColumn);
        if (name == null || name.equals(MediaStore.UNKNOWN_STRING)) {
            builder.append(unknownArtist);
        } else {
            builder.append(name);
        }
        int len = builder.length();
        // The holder's buffer starts at 200 chars and only grows, e.g. a 250-char name gets a new
        // 250-char array; setText reads just the first len chars, so leftovers from longer names
        // are ignored.
        if (vh.nameBuffer.length < len) {
            vh.nameBuffer = new char[len];
        }
        builder.getChars(0, len, vh.nameBuffer, 0);
        vh.artistView.setText(vh.nameBuffer, 0, len);
        // current stays -1 when the service is not connected or the remote call fails; for
        // playlists it holds the queue position, otherwise the playing track's id.
        long current = -1;
        if (MusicUtils.sService != null) {
            try {
                if (isPlaylist) {               
                        current = MusicUtils.sService.getQueuePosition();                
                } else {                
                        current = MusicUtils.sService.getCurrentTrackId();
                }
            } catch (RemoteException ex) {
            }
        }
        if (isPlaylist && cursor.getPosition() == current
                || !isPlaylist && !isAudioLimited && cursor.getLong(audioIdColumn) == current) {
            vh.playIndicator.setVisibility(View.GONE);
        }
        else {
            vh.playIndicator.setVisibility(View.GONE);
        }
        com.easyandroid.thememanager.o.a(context, vh.itemLayout, "listitem_bg", 1002);
    	com.easyandroid.thememanager.o.a(context, vh.addIndicator, "add_icon", 1002);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // A cursor that arrives after the activity began finishing is closed at once and treated
        // as null, so it is not left open.
        if (activity.isFinishing() && cursor != null) {
            cursor.close();
            cursor = null;
        }
        // The swap runs only when the cursor differs from the activity's trackCursor, so
        // delivering the same cursor again does not rebind columns; the activity's reference is
        // updated before the adapter's.
        if (cursor != activity.trackCursor) {
            activity.trackCursor = cursor;
            super.changeCursor(cursor);
            bindColumns(cursor);
        }
    }

    @Override
    public int getPositionForSection(int section) {
        return alphabetIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Returns null when no indexer has been built, as for an adapter first bound in edit mode.
        return alphabetIndexer != null ? alphabetIndexer.getSections() : null;
    }

    // Grey out titles of rows that are already selected
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView runs newView and bindView first, so the holder tag is in place before the
        // colour is set.
        View view = super.getView(position, convertView, parent);
        EditTrackViewHolder vh = (EditTrackViewHolder)view.getTag();

        // Linear scan, so the cost grows with the number of selected positions.
        boolean isSelect = false;
        for(int i=0;i<selectedPositions.size();i++)
        {
            if(position == ((Integer)selectedPositions.get(i)).intValue())
            {
                isSelect = true;
                break;
            }
        }
        // The black branch is needed because a recycled view otherwise keeps the grey it had as a
        // selected row.
        if (isSelect == true) {
            vh.titleView.setTextColor(Color.GRAY);
        } else {
            vh.titleView.setTextColor(Color.BLACK);
        }

        return view;
    }

    public void setActivity(EditTrackBrowserActivity newactivity) {
        activity = newactivity;
    }
 
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        ImageView v = (ImageView) view.findViewById(R.id.icon);
        if (activity.editMode) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.GONE);
        }
        EditTrackViewHolder vh = new EditTrackViewHolder();
        vh.titleView = (TextView) view.findViewById(R.id.line1);
        vh.artistView = (TextView) view.findViewById(R.id.line2);
        vh.durationView = (TextView) view.findViewById(R.id.duration);
        vh.playIndicator = (ImageView) view.findViewById(R.id.play_indicator);
        vh.addIndicator = (ImageView) view.findViewById(R.id.add_indicator);
        vh.itemLayout =(RelativeLayout) view.findViewById(R.id.addsong_track_list_item);
        
        
        // Initial buffer sizes; bindView replaces nameBuffer when an artist name is longer than
        // 200 chars.
        vh.textBuffer = new CharArrayBuffer(100);
        vh.nameBuffer = new char[200];
        view.setTag(vh);
        return view;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // If the filter equals the remembered one, the adapter's current cursor is returned
        // without a new query; any other filter goes through activity.queryTracks with the shared
        // handler and becomes the remembered filter.
        String where = constraint.toString();
        Cursor ret;
        // check if we can reuse the last cursor
        if (hasLastQuery && ((where == null && lastQuery == null) ||
                (where != null && where.equals(lastQuery)))) {
            ret = getCursor();
        } else {
            ret = activity.queryTracks(queryHandler, where, false);
            lastQuery = where;
            hasLastQuery = true;
        }
        return ret;
    }
}
