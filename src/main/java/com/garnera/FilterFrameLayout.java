/*
 * A FrameLayout that applies a draw filter turning on bitmap filtering, dithering and
 * anti-aliasing for everything its children draw.
 */
package com.garnera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FilterFrameLayout extends FrameLayout {
	private DrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
	
    public FilterFrameLayout(Context context) {
        super(context);
    }

    public FilterFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Set before the children draw, so they get these flags without setting them on their own
		// paints.
		canvas.setDrawFilter(drawFilter);
		super.dispatchDraw(canvas);
	}
}
