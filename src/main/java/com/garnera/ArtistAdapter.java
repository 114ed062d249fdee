/*
 * Binds rows of a MediaStore artist cursor to list rows and serves as the list's section indexer.
 * Each row view carries a BrowserViewHolder in its tag, created in newView and read back in
 * bindView. Alphabet section headers and the indicator margin appear only when the browser's
 * alphabetIndexEnabled is set. Filtering runs through runQueryOnBackgroundThread, which asks the
 * activity to query artists with this adapter's ArtistQueryHandler. Column indexes and the section
 * indexer are rebuilt whenever the cursor changes, and the activity's dataCursor field always
 * mirrors the cursor the adapter holds.
 */
package com.garnera;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.easyandroid.thememanager.ThemeHelper;

import os10.music.musicplayer.player.R;

class ArtistAdapter extends SimpleCursorAdapter implements SectionIndexer {
	final ArtistAlbumBrowserActivityNew browser;

	/**
	 * One builder is reused for every bound row and is cleared at the start of each bindView, so
	 * binding allocates no new string.
	 */
	private final StringBuilder mBuilder = new StringBuilder();
	private final String unknownArtistName;
	private final String unknownAlbumName;

	ArtistAlbumBrowserActivityNew activity = null;
	private ArtistQueryHandler queryHandler;
	private String lastQuery = null;
	/**
	 * This flag separates "no query run yet" from "the last query was null", because lastQuery
	 * alone cannot tell the two apart.
	 */
	private boolean hasLastQuery = false;
	boolean useHeaders;
	boolean useDividers;

	ArtistAdapter(ArtistAlbumBrowserActivityNew browser, Context context, ArtistAlbumBrowserActivityNew activity, int layout, 
			Cursor cursor, String[] from, int[] to, boolean useHeaders, boolean useDividers) {
		// If the cursor is null, updateColumnIndexes does nothing, so the column indexes stay 0
		// and sectionIndexer stays null until a real cursor arrives.
		super(context, layout, cursor, from, to);
		this.browser = browser;
		this.activity = activity;
		updateColumnIndexes(cursor);
		this.useHeaders = useHeaders;
		this.useDividers = useDividers;
		unknownArtistName = context.getString(R.string.unknown_artist_name);
		unknownAlbumName = context.getString(R.string.unknown_album_name);
		queryHandler = new ArtistQueryHandler(this, context.getContentResolver());
	}

	private void updateColumnIndexes(Cursor cursor) {
		if (cursor != null) {
			// getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the
			// column, so any cursor given here must include the artist _ID and ARTIST columns.
			idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
			artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
			sectionIndexer = MusicUtils.createAlphabetIndexer(cursor, MediaStore.Audio.Artists.ARTIST);
		}
	}

	int idColumn;
	int artistColumn;

	@SuppressWarnings("deprecation")
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		BrowserViewHolder holder = (BrowserViewHolder) view.getTag();
		StringBuilder buffer = mBuilder;
		buffer.delete(0, buffer.length());

		String artistName = cursor.getString(artistColumn);
		// A null name and MediaStore's unknown marker both show the localized unknown-artist text.
		if (artistName == null || artistName.equals(MediaStore.UNKNOWN_STRING)) {
			buffer.append(unknownArtistName);
		} else {
			buffer.append(artistName);
		}
		int len = buffer.length();

		// The char buffer only grows. It starts at 200 chars, so a 250-char name reallocates it to
		// 250, and later shorter names reuse it; setText shows only the first len chars.
		if (holder.nameBuffer.length < len) {
			holder.nameBuffer = new char[len];
		}
		buffer.getChars(0, len, holder.nameBuffer, 0);
		holder.titleView.setText(holder.nameBuffer, 0, len);

		if(browser.alphabetIndexEnabled){
			int position=cursor.getPosition();
			int section = getSectionForPosition(position);
			// A header appears only on the first row of its section. If section "B" starts at
			// position 5, row 5 shows "B" and row 6 hides it.
			if (getPositionForSection(section) == position) {
				String sect = (String) sectionIndexer.getSections()[section];
				holder.sectionHeaderView.setText(sect);
				holder.sectionHeaderView.setVisibility(View.VISIBLE);
			} else {
				holder.sectionHeaderView.setVisibility(View.GONE);
			}

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.indicatorView
					.getLayoutParams();
			// The right margin leaves room for the fast-scroll thumb and uses integer math. A
			// thumbWidth of 60 gives 60/3*2 = 40, and 50 gives 16*2 = 32.
			lp2.setMargins(0, 0, (ArtistAlbumBrowserActivityNew.thumbWidth / 3) * 2, 0);
			holder.indicatorView.setLayoutParams(lp2);
		}else{
			holder.sectionHeaderView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.indicatorView
					.getLayoutParams();
			lp2.setMargins(0, 0, 0, 0);
			holder.indicatorView.setLayoutParams(lp2);
		}
		ThemeHelper.applyDrawable(context, holder.dividerView, "list_divider", 1002);
		ThemeHelper.applyDrawable(context, holder.rowLayout, "listitem_bg", 1002);
	}

	@Override
	public void changeCursor(Cursor cursor) {
		// While the activity is finishing, the incoming cursor is closed and treated as null so
		// that nothing keeps it open.
		if (activity.isFinishing() && cursor != null) {
			cursor.close();
			cursor = null;
		}
		// The check is against the activity's dataCursor, so passing the current cursor again
		// neither swaps it nor recomputes indexes. CursorAdapter.changeCursor closes the old
		// cursor.
		if (cursor != activity.dataCursor) {
			activity.dataCursor = cursor;
			super.changeCursor(cursor);
			// With a null cursor this keeps the previous indexes and indexer.
			updateColumnIndexes(cursor);
		}
	}

	private SectionIndexer sectionIndexer;

	public ArtistQueryHandler getQueryHandler() {
		return queryHandler;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return sectionIndexer.getPositionForSection(sectionIndex);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns -1 when no cursor has supplied an indexer yet.
		if (sectionIndexer == null) {
			return -1;
		}
		return sectionIndexer.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		if (sectionIndexer != null) {
			return sectionIndexer.getSections();
		}

		return null;
	}

	/**
	 * Returns -2 when the prefix is empty or no index exists. Otherwise the indexer is cast to
	 * PrefixAlphabetIndexer.
	 */
	public int getPositionForPrefix(String prefix) {
		int pos = -1;
		if (!TextUtils.isEmpty(prefix) && sectionIndexer != null) {
			pos = ((PrefixAlphabetIndexer)sectionIndexer).getPositionForPrefix(prefix);
		}else{
			pos = -2;
		}
		return pos;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = super.newView(context, cursor, parent);
		// The holder is made once per row view and stored in its tag, so bindView only looks views
		// up here, not on every bind.
		BrowserViewHolder holder = new BrowserViewHolder(this);
		holder.rowLayout = (RelativeLayout) v.findViewById(R.id.aritst_item_layout);
		holder.titleView = (TextView) v.findViewById(R.id.line2);
		holder.dividerView = (ImageView) v.findViewById(R.id.list_divider);
		holder.sectionHeaderView = (TextView) v.findViewById(R.id.tli_section_header);
		holder.indicatorView = (ImageView) v.findViewById(R.id.indicator);
		holder.nameBuffer = new char[200];
		v.setTag(holder);
		return v;
	}

	public void setActivity(ArtistAlbumBrowserActivityNew newactivity) {
		activity = newactivity;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		String s = constraint.toString();
		// A repeated constraint returns the current cursor without requerying. For example,
		// filtering "ab" twice in a row queries only once.
		if (hasLastQuery && (s == null && lastQuery == null || s != null && s.equals(lastQuery))) {
			return getCursor();
		}
		// lastQuery is recorded only after the activity's query returns.
		Cursor c = activity.queryArtists(queryHandler, s);
		lastQuery = s;
		hasLastQuery = true;
		return c;
	}
}
