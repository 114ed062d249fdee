/*
 * Custom view that draws a vertical strip of index characters and maps a touch height back to one
 * of them. Drawing and lookup share the same string and the same slot height, the view's height
 * divided by the number of characters, so a touch lands on the character drawn there.
 * setOnlyContact swaps the string and asks for a redraw.
 */
package com.garnera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The alphabet strip beside a list: the letters stacked from top to bottom, each in an equal
 * slot. "#" (the top of the list) comes first unless the strip shows letters only.
 */
public class MusicImageIndex extends View {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String letters = "#" + LETTERS;

	public MusicImageIndex(Context context) {
		this(context, null);
	}

	public MusicImageIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/** With true the strip shows the letters only, without "#". */
	public void setOnlyContact(boolean onlyContact) {
		letters = onlyContact ? LETTERS : "#" + LETTERS;
		invalidate();
	}

	/** The letter drawn at height y of the strip; y outside it gives the nearest end. */
	public String getLetterAt(float y) {
		// Keeps the divisor non-zero before the view has been laid out.
		int height = Math.max(getHeight(), 1);
		// The slot comes from the proportion: with 27 characters in a 540-pixel strip, y=50 gives
		// 50*27/540=2, which is "B".
		int i = (int) (y * letters.length() / height);
		i = Math.max(0, Math.min(letters.length() - 1, i));
		return letters.substring(i, i + 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Height divided by the character count, the same split that getLetterAt uses.
		float slot = (float) getHeight() / letters.length();
		for (int i = 0; i < letters.length(); i++) {
			// drawText takes the baseline, so placing it at 0.8 of a slot keeps each glyph inside
			// its own slot instead of above it.
			canvas.drawText(letters, i, i + 1, getWidth() / 2f, slot * (i + 0.8f), paint);
		}
	}
}
