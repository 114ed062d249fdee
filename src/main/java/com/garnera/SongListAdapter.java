/*
 * Binds the picker's song rows from a media cursor. newView inflates a row and caches its child
 * views in a SongViewHolder tag, and bindView fills that holder from the cursor's title, artist,
 * duration and id columns. The column mapping passed to the base class is empty, so all binding
 * happens in bindView. A loading flag, cleared by init when a query result arrives, keeps isEmpty
 * false until then, and each row's play marker comes from asking the playback service for its
 * current track id.
 */
package com.garnera;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

/**
 * The picker's rows: title, artist, length, and a marker on the track that is playing.
 */
class SongListAdapter extends SimpleCursorAdapter {
    private boolean loading = true;
    private final String unknownArtist;

    /**
     * The adapter does not watch the library (flags 0): the picker reads it again when it returns
     * to the front.
     */
    SongListAdapter(Context context, int layout) {
        // Starts with no cursor; rows appear only after init or changeCursor supplies one.
        super(context, layout, null, new String[] {}, new int[] {}, 0);
        unknownArtist = context.getString(R.string.unknown_artist_name);
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Takes the cursor of a finished query: loading ends and its rows are shown.
     */
    void init(Cursor cursor) {
        setLoading(false);
        changeCursor(cursor);
    }

    /**
     * While the first query runs the list does not count as empty, so the empty text stays hidden.
     */
    @Override
    public boolean isEmpty() {
        return !loading && super.isEmpty();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        SongViewHolder vh = new SongViewHolder(this);
        vh.rowLayout = (RelativeLayout) view.findViewById(R.id.picker_item);
        vh.iconImage = (ImageView) view.findViewById(R.id.icon);
        vh.titleText = (TextView) view.findViewById(R.id.line1);
        vh.artistText = (TextView) view.findViewById(R.id.line2);
        vh.durationText = (TextView) view.findViewById(R.id.duration);
        // One buffer per row, reused on every bind of that row, so the title is copied without
        // creating a String.
        vh.charBuffer = new CharArrayBuffer(100);
        view.setTag(vh);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        SongViewHolder vh = (SongViewHolder) view.getTag();
        com.easyandroid.thememanager.o.a(context, vh.rowLayout, "listitem_bg", 1002);
        cursor.copyStringToBuffer(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE), vh.charBuffer);
        vh.titleText.setText(vh.charBuffer.data, 0, vh.charBuffer.sizeCopied);
        String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
        // A null artist and the media store's unknown marker both show the localised
        // unknown-artist text.
        vh.artistText.setText(artist == null || artist.equals(MediaStore.UNKNOWN_STRING) ? unknownArtist : artist);
        // Duration is in milliseconds and integer division drops the remainder: 61500 ms becomes
        // 61 seconds for formatElapsedTime, and anything under 1000 ms leaves the field blank.
        int secs = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000;
        vh.durationText.setText(secs == 0 ? "" : DateUtils.formatElapsedTime(secs));
        // -1 means no current track, so when the service is unbound or the call fails no row gets
        // the marker.
        long current = -1;
        if (MusicUtils.sService != null) {
            try {
                current = MusicUtils.sService.getCurrentTrackId();
            } catch (RemoteException ex) {
            }
        }
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        vh.iconImage.setVisibility(id == current ? View.VISIBLE : View.GONE);
    }
}
