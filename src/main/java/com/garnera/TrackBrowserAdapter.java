/*
 * Binds a media-store track cursor into list rows, with optional alphabet section headers, a
 * playing-track marker and, in edit mode, per-row delete controls. The constructor builds four
 * icon and delete-button animations as static fields of TrackBrowserActivity, which bindView
 * starts on rows. newView stores a TrackBrowserViewHolder as each row's tag. bindView fills it
 * using column indexes and a section indexer that bindColumns rebuilds on every cursor change. Of
 * two activity references, activity is fixed and supplies header and logging settings; browser can
 * be replaced through setBrowser and supplies edit mode, the tracked cursor and new queries.
 */
package com.garnera;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import os10.music.musicplayer.player.R;

/**
 * This is the adapter used to back the list of tracks.
 */
class TrackBrowserAdapter extends SimpleCursorAdapter implements SectionIndexer {
    /**
     * Fixed host used for showSectionHeaders, logging and DeleteClickListener; it is never
     * replaced, unlike browser.
     */
    final TrackBrowserActivity activity;
    Context mContext;
    private final StringBuilder mBuilder = new StringBuilder();
    private final String unknownArtist;
    private final String unknownAlbum;
    private TrackQueryHandler queryHandler;
    /**
     * lastQuery and hasLastQuery together remember the previous filter; the flag is needed because
     * a null filter is itself a value that can be remembered.
     */
    private String lastQuery = null;
    private boolean hasLastQuery = false;
    /**
     * Replaceable through setBrowser; it must be non-null before any bind, since bindView,
     * newView, changeCursor and runQueryOnBackgroundThread all dereference it.
     */
    TrackBrowserActivity browser = null;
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
     * When true the playing row is matched by queue position, otherwise by audio id;
     * isAudioLimited turns off the audio id match.
     */
    boolean isPlaylist;
    boolean isAudioLimited;
    private String currentTitle;
    /**
     * Null until a non-null cursor is bound; after that it is rebuilt from each new cursor.
     */
    private SectionIndexer sectionIndexer;

    TrackBrowserAdapter(TrackBrowserActivity curAct,
            Context context, TrackBrowserActivity currentActivity, int layout, Cursor cursor, 
            String[] from, int[] to, boolean isPlaylist, boolean isAudioLimited) {
        super(context, layout, cursor, from, to);
        activity = curAct;
        mContext = context;
        browser = currentActivity;
        bindColumns(cursor);
        this.isPlaylist = isPlaylist;
        this.isAudioLimited = isAudioLimited;

        unknownArtist = context.getString(R.string.unknown_artist_name);
        unknownAlbum = context.getString(R.string.unknown_album_name);

        // Each adapter owns one TrackQueryHandler, which it hands to browser.queryTracks for every
        // new filter.
        queryHandler = new TrackQueryHandler(this, context.getContentResolver());

        // Each new adapter replaces these shared static animations. The icon turns from 0 to -90
        // degrees about its centre in 300 ms, fillAfter keeps the turned pose after the end, and
        // the back animation reverses it.
        TrackBrowserActivity.iconRotateAnimation = new RotateAnimation(0.0f, -90.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        TrackBrowserActivity.iconRotateAnimation.setInterpolator(new DecelerateInterpolator());
        TrackBrowserActivity.iconRotateAnimation.setDuration(300L);
        TrackBrowserActivity.iconRotateAnimation.setFillAfter(true);
        TrackBrowserActivity.iconRotateBackAnimation = new RotateAnimation(-90.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        TrackBrowserActivity.iconRotateBackAnimation.setInterpolator(new DecelerateInterpolator());
        TrackBrowserActivity.iconRotateBackAnimation.setDuration(300L);
        TrackBrowserActivity.iconRotateBackAnimation.setFillAfter(true);
        // The delete button grows horizontally from zero to full width, pivoting on its right edge
        // (pivot x 1.0 of its own width), in 200 ms and drawn above other content; the hide
        // animation shrinks it back toward that edge.
        TrackBrowserActivity.deleteShowAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        TrackBrowserActivity.deleteShowAnimation.setInterpolator(new LinearInterpolator());
        TrackBrowserActivity.deleteShowAnimation.setDuration(200L);
        TrackBrowserActivity.deleteShowAnimation.setZAdjustment(Animation.ZORDER_TOP);
        TrackBrowserActivity.deleteHideAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        TrackBrowserActivity.deleteHideAnimation.setInterpolator(new LinearInterpolator());
        TrackBrowserActivity.deleteHideAnimation.setDuration(200L);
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
            // Playlist member cursors carry audio_id; other cursors only _id
            try {
                audioIdColumn = cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
            } catch (IllegalArgumentException ex) {
                // A cursor with neither audio_id nor _id throws IllegalArgumentException here.
                audioIdColumn = cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            }

            Log.d("music", "!mActivity.mEditMode---cursor.getCount():"+cursor.getCount());
            // The indexer is rebuilt over the title column for each new cursor, so section
            // positions follow the new row order.
            sectionIndexer = MusicUtils.createAlphabetIndexer(cursor, MediaStore.Audio.Media.TITLE);
        }
    }

    /**
     * The view tag must be the TrackBrowserViewHolder set in newView, and browser must be non-null.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is the holder set in newView, so the view must have been built by newView.
        final TrackBrowserViewHolder vh = (TrackBrowserViewHolder) view.getTag();
        
        com.easyandroid.thememanager.o.a(context, vh.container, "listitem_bg", 1002);
        com.easyandroid.thememanager.o.a(context, vh.dividerView, "list_divider", 1002);
        com.easyandroid.thememanager.o.a(context, vh.deleteButton, "ezui_del_btn", 1002);

        // Each bind attaches a new DeleteClickListener carrying this row's cursor position to both
        // the icon and the button, because a recycled view may hold a listener for another row.
        if (browser.editMode) {
            DeleteClickListener listener = new DeleteClickListener(activity, vh.editIcon, vh.deleteButton, cursor.getPosition());
            vh.editIcon.setOnClickListener(listener);
            vh.deleteButton.setOnClickListener(listener);

            vh.editIcon.setVisibility(View.VISIBLE);
            // Animations left from the view's earlier row are cleared before this row's state is
            // restored.
            vh.editIcon.clearAnimation();
            vh.deleteButton.clearAnimation();
            // Rows already in deletePositions get their opened look at once: the shared animations
            // are set to zero duration and started, so the icon appears turned and the button
            // shown with no visible motion; the zero duration stays set on the shared objects.
            if (TrackBrowserActivity.deletePositions.containsKey(cursor.getPosition())) {
                TrackBrowserActivity.iconRotateAnimation.setDuration(0L);
                TrackBrowserActivity.deleteShowAnimation.setDuration(0L);
                vh.editIcon.startAnimation(TrackBrowserActivity.iconRotateAnimation);
                vh.deleteButton.startAnimation(TrackBrowserActivity.deleteShowAnimation);
                vh.deleteButton.setVisibility(View.VISIBLE);
            } else {
                vh.deleteButton.setVisibility(View.INVISIBLE);
            }
        }
        
        // A null or empty title falls back to the display name with its last extension removed,
        // e.g. "live.set.mp3" becomes "live.set"; a name without a dot is kept whole.
        currentTitle = cursor.getString(titleColumn);
        if (currentTitle == null || "".equals(currentTitle)) {
            currentTitle = cursor.getString(displayNameColumn);
            if (currentTitle != null && currentTitle.lastIndexOf(".") >= 0) {
                currentTitle = currentTitle.substring(0,currentTitle.lastIndexOf("."));
            }
        }
        if (activity.showSectionHeaders){
            if (currentTitle != null       
                    && !"".equals(currentTitle)){
                int position = cursor.getPosition();
                // Example: titles "Apple", "Avocado", "Banana" at rows 0 to 2. Row 1 is in section
                // A, whose first row is 0, so its header is hidden; row 2 is the first row of B
                // and shows "B".
                int section = getSectionForPosition(position);
                // Show the section letter only on the first row of each section
                if (getPositionForSection(section) == position) {
                    // The section index is used directly as an index into the indexer's sections
                    // array.
                    String letter = (String)sectionIndexer.getSections()[section];
                    vh.sectionHeaderView.setText(letter);
                    vh.sectionHeaderView.setVisibility(View.VISIBLE);
                } else {
                    vh.sectionHeaderView.setVisibility(View.GONE);
                }
            }
            // With headers the indicator keeps the full right margin; without them it gets half,
            // e.g. indicatorMargin 30 gives 30 or 15 pixels.
            RelativeLayout.LayoutParams lParams;
            lParams = (RelativeLayout.LayoutParams)vh.playIndicator.getLayoutParams();
            lParams.setMargins(0, 0, TrackBrowserActivity.indicatorMargin, 0);
            vh.playIndicator.setLayoutParams(lParams);
        }
        else{
            RelativeLayout.LayoutParams lParams;
            lParams = (RelativeLayout.LayoutParams)vh.playIndicator.getLayoutParams();
            lParams.setMargins   (0, 0, TrackBrowserActivity.indicatorMargin/2, 0);
            vh.playIndicator.setLayoutParams(lParams);
            // Without headers the header view is hidden on every row, including recycled views
            // that showed one.
            vh.sectionHeaderView.setVisibility(View.GONE);
        }

        vh.titleView.setText(currentTitle);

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
          // Playlist rows compare their cursor position with the queue position; other lists
          // compare audio id with the playing track id, but only when isAudioLimited is false. A
          // match shows the playing drawable and any other row hides the indicator.
          if (isPlaylist && cursor.getPosition() == current
                  || !isPlaylist && !isAudioLimited && cursor.getLong(audioIdColumn) == current) {
              vh.playIndicator.setImageResource(R.drawable.indicator_ic_mp_playing_list);
              vh.playIndicator.setVisibility(View.VISIBLE);
          }
          else {
              vh.playIndicator.setVisibility(View.GONE);
          }
    }

    public TrackQueryHandler getQueryHandler() {
        return queryHandler;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // A cursor that arrives after browser began finishing is closed at once and treated as
        // null, so it is not left open.
        if (browser.isFinishing() && cursor != null) {
            cursor.close();
            cursor = null;
        }
        // The swap runs only when the cursor differs from browser.trackCursor, so delivering the
        // same cursor again does not rebuild columns or the indexer.
        if (cursor != browser.trackCursor) {
            browser.trackCursor = cursor;
            super.changeCursor(cursor);
            bindColumns(cursor);
        }
    }

    @Override
    public int getPositionForSection(int section) {
        return sectionIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns -1 when no indexer exists; bindView calls this only while section headers are
        // enabled.
        return sectionIndexer == null ? -1 : sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        // Returns null when no non-null cursor has been bound yet.
        return sectionIndexer != null ? sectionIndexer.getSections() : null;
    }

    /**
     * Returns -2 for an empty title or when there is no indexer. Otherwise the indexer must be an
     * PrefixAlphabetIndexer, or the cast throws ClassCastException.
     */
    public int getPositionForTitle(String title) {
        return !TextUtils.isEmpty(title) && sectionIndexer != null ? 
                ((PrefixAlphabetIndexer)sectionIndexer).getPositionForPrefix(title)
                : -2;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

        // The holder is built with this adapter and kept as the row's tag for bindView.
        final TrackBrowserViewHolder vh = new TrackBrowserViewHolder(this);

        vh.editIcon = (ImageView) view.findViewById(R.id.icon);
        vh.deleteButton = (Button) view.findViewById(R.id.item_delete);
        vh.container = (LinearLayout) view.findViewById(R.id.track_list_item);
        vh.dividerView = (ImageView) view.findViewById(R.id.list_divider);
        vh.sectionHeaderView = (TextView) view.findViewById(R.id.tli_section_header);
        // In edit mode the edit icon is shown; the delete button starts GONE in both modes, and in
        // edit mode bindView then sets it per row.
        if (browser.editMode) {
              vh.editIcon.setVisibility(View.VISIBLE);
              com.easyandroid.thememanager.o.a(context, vh.editIcon, "ezui_music_select_indicator1", 1002);
              vh.deleteButton.setVisibility(View.GONE);
        } else {
              vh.editIcon.setVisibility(View.GONE);
              vh.deleteButton.setVisibility(View.GONE);
        }   
        vh.titleView = (TextView) view.findViewById(R.id.line1);
        vh.artistView = (TextView) view.findViewById(R.id.line2);
        vh.playIndicator = (ImageView) view.findViewById(R.id.play_indicator);
        // Initial buffer sizes; bindView replaces nameBuffer when an artist name is longer than
        // 200 chars.
        vh.textBuffer = new CharArrayBuffer(100);
        vh.nameBuffer = new char[200];
        view.setTag(vh);
        return view;
    }
    
    /**
     * Replaces only the activity used for edit mode, trackCursor, finishing checks and queries;
     * the fixed activity field is unaffected.
     */
    public void setBrowser(TrackBrowserActivity tba){
        browser = tba;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        activity.log("Run query background thread[" + constraint + "]");
        // If the filter equals the remembered one, the current cursor is returned without a new
        // query; any other filter goes through browser.queryTracks with this adapter's handler and
        // becomes the remembered filter.
        String where = constraint.toString();
        Cursor ret;
        // check if we can reuse the last cursor
        if (hasLastQuery && ((where == null && lastQuery == null) ||
                (where != null && where.equals(lastQuery)))) {
            ret = getCursor();
        } else {
            ret = browser.queryTracks(queryHandler, where, false);
            lastQuery = where;
            hasLastQuery = true;
            activity.log("Okay, return cursor");
        }
        return ret;
    }
}
