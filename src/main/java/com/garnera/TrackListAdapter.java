/*
 * Binds track rows for OneAlbumBrowserActivity from a cursor; newView creates a TrackViewHolder
 * per row, which bindView then fills. Each non-null cursor refreshes the column indexes and the
 * alphabet indexer. changeCursor keeps the activity's trackCursor equal to the adapter's cursor.
 * The playing track is marked by queue position in positionMode and by audio id otherwise, read
 * from MusicUtils.sService on each bind. Filtering runs through runQueryOnBackgroundThread, which
 * gets new cursors from the activity through this adapter's TrackListQueryHandler.
 */
package com.garnera;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.easyandroid.thememanager.ThemeUtils;

import os10.music.musicplayer.player.R;

class TrackListAdapter extends SimpleCursorAdapter implements SectionIndexer {
    int artistColumn;
    int audioIdColumn;
    int durationColumn;
    /**
     * When this is set outside positionMode, no row gets the play indicator.
     */
    boolean hideCurrentTrack;
    private String lastFilter = null;
    /**
     * Tells "no filter yet" apart from a stored null lastFilter, so the first filter always runs a
     * query.
     */
    private boolean hasLastFilter = false;
    OneAlbumBrowserActivity activity = null;
    private final StringBuilder mBuilder = new StringBuilder();
    private TrackListQueryHandler queryHandler;
    private AlphabetIndexer indexer;
    /**
     * True compares the row's cursor position with the service queue position; false compares the
     * row's audio id with the current track id.
     */
    boolean positionMode;
    int titleColumn;
    private final String unknownAlbumName;
    private final String unknownArtistName;




    TrackListAdapter(Context context, OneAlbumBrowserActivity albumBrowserActivity, int layout, Cursor cursor, String[] from, int[] to, boolean positionMode,  boolean hideCurrentTrack) {
        super(context, layout, cursor, from, to);
        this.activity = albumBrowserActivity;
        bindCursor(cursor);
        this.positionMode = positionMode;
        this.hideCurrentTrack = hideCurrentTrack;
        this.unknownArtistName = context.getString(R.string.unknown_artist_name);
        this.unknownAlbumName = context.getString(R.string.unknown_album_name);
        this.queryHandler = new TrackListQueryHandler(this, context.getContentResolver());

    }

    /**
     * Finds columns by name, so title, artist and duration must exist or getColumnIndexOrThrow
     * throws. The indexer is built only once and only outside edit mode; later cursors are just
     * handed to it.
     */
    private void bindCursor(Cursor cursor) {
        if (cursor != null) {
            this.titleColumn = cursor.getColumnIndexOrThrow("title");
            this.artistColumn = cursor.getColumnIndexOrThrow("artist");
            this.durationColumn = cursor.getColumnIndexOrThrow("duration");
            // Fall back to "_id" where the cursor has no "audio_id" column
            try {
                this.audioIdColumn = cursor.getColumnIndexOrThrow("audio_id");
            } catch (IllegalArgumentException e) {
                this.audioIdColumn = cursor.getColumnIndexOrThrow("_id");
            }
            if (this.indexer != null) {
                this.indexer.setCursor(cursor);
            } else if (!(this.activity.editMode)) {
                String alphabet = this.activity.getString(R.string.fast_scroll_alphabet);
                this.indexer = new SongAlphabetIndexer(cursor, this.titleColumn, alphabet);
            }
        }
    }

    public TrackListQueryHandler getQueryHandler() {
        return this.queryHandler;
    }


    /**
     * The title goes through the holder's CharArrayBuffer instead of a String. The artist line is
     * built in the shared mBuilder and copied into the holder's charBuffer before being set.
     */
    public void bindView(View view, Context context, Cursor cursor) {
        TrackViewHolder holder = (TrackViewHolder) view.getTag();
        cursor.copyStringToBuffer(this.titleColumn,
                holder.nameBuffer);
        holder.line1
                .setText(holder.nameBuffer.data,
                        0,
                        holder.nameBuffer.sizeCopied);

        StringBuilder builder = this.mBuilder;
        builder.delete(0, builder.length());
        String artist = cursor.getString(this.artistColumn);
        if ((artist != null) && (!(artist.equals(MediaStore.UNKNOWN_STRING))))
            builder.append(artist);
        else
            builder.append(this.unknownArtistName);

        int len = builder.length();
        // The buffer grows only when needed: 250 characters of artist text replace the 200-char
        // buffer with a 250-char one, which later rows then reuse.
        if (holder.charBuffer.length < len)
            holder.charBuffer = new char[len];

        builder.getChars(0, len, holder.charBuffer, 0);
        holder.line2.setText(holder.charBuffer, 0,
                len);

        ImageView playIndicator = holder.playIndicator;
        long currentSongId = -1;
        if (MusicUtils.sService != null) {
            try {
                // In positionMode, queue position 3 marks the row at cursor position 3, the fourth
                // row; otherwise the row whose audio id column equals the current track id is
                // marked.
                if (this.positionMode)
                    currentSongId = MusicUtils.sService.getQueuePosition();
                else
                    currentSongId = MusicUtils.sService.getCurrentTrackId();
            } catch (RemoteException e) {
            }
        }
        if ((this.positionMode) && (cursor.getPosition() == currentSongId)) {
            playIndicator.setImageResource(R.drawable.indicator_ic_mp_playing_list);
            playIndicator.setVisibility(View.VISIBLE);
        } else if ((!(this.positionMode)) && (!(this.hideCurrentTrack)) && (cursor.getLong(this.audioIdColumn) == currentSongId)) {
            playIndicator.setImageResource(R.drawable.indicator_ic_mp_playing_list);
            playIndicator.setVisibility(View.VISIBLE);
        } else {
            playIndicator.setVisibility(View.GONE);
        }
        ThemeUtils.applyBackground(context, holder.itemLayout, "listitem_bg", 1002);
    }


    /**
     * A cursor that arrives after the activity began finishing is closed and treated as null.
     * Comparing it with activity.trackCursor skips rebinding when the same cursor comes back.
     * Otherwise the activity field, the adapter and the column indexes are all updated together.
     */
    public void changeCursor(Cursor cursor) {
        if ((this.activity.isFinishing()) && (cursor != null)) {
            cursor.close();
            cursor = null;
        }

        if (cursor != this.activity.trackCursor) {
            this.activity.trackCursor = cursor;
            super.changeCursor(cursor);
            bindCursor(cursor);
        }
    }


    public int getPositionForSection(int section) {
        return this.indexer.getPositionForSection(section);
    }


    public int getSectionForPosition(int position) {
        return 0;
    }


    /**
     * Null when no indexer exists, as when every bound cursor was null or arrived in edit mode.
     */
    public Object[] getSections() {
        return (this.indexer != null) ? this.indexer.getSections() : null;
    }

    public void setActivity(OneAlbumBrowserActivity albumBrowserActivity) {
        this.activity = albumBrowserActivity;
    }

    /**
     * The move icon's visibility is fixed here from editMode when the view is created, and the
     * section header is always hidden. The tag set below is what bindView casts back.
     */
    public View newView(Context context, Cursor cursor,
                        ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        if (this.activity.editMode) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_mp_move);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TrackViewHolder trackViewHolder = new TrackViewHolder();
        trackViewHolder.line1 = ((TextView) view.findViewById(R.id.line1));
        trackViewHolder.line2 = ((TextView) view.findViewById(R.id.line2));
        view.findViewById(R.id.tli_section_header).setVisibility(View.GONE);
        trackViewHolder.playIndicator = ((ImageView) view
                .findViewById(R.id.play_indicator));
        trackViewHolder.itemLayout = ((LinearLayout) view
                .findViewById(R.id.track_list_item));
        trackViewHolder.nameBuffer = new CharArrayBuffer(100);
        trackViewHolder.charBuffer = new char[200];
        view.setTag(trackViewHolder);
        return view;
    }


    /**
     * Returns the current cursor when the text equals the last filter, so filtering by "ab" twice
     * runs one query. New text fetches a cursor from the activity and becomes the new lastFilter.
     */
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        String s = constraint.toString();
        Cursor cursor;
        if (hasLastFilter && ((s == null && lastFilter == null) || (s != null && s.equals(lastFilter)))) {
            cursor = getCursor();
        } else {
            cursor = activity.getTrackCursor(queryHandler, s, false);
            lastFilter = s;
            hasLastFilter = true;
        }
        return cursor;
    }


}
