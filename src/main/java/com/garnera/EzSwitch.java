/*
 * A two-state switch drawn entirely by this view: two track backgrounds slide with a thumb, a
 * cover drawable lies on top, and a label is centred on the thumb. onMeasure sizes the switch from
 * the track and text, onLayout pins its rectangle to the right edge inside the padding, and onDraw
 * paints from those fields, so the geometry is valid only after a measure and layout pass. While
 * dragging, touch handling moves thumbPosition between 0 and getThumbRange(). On release it picks
 * a state from fling velocity or the halfway point, and changes that should reach listeners go
 * through setCheckedWithNotify.
 */
package com.garnera;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import os10.music.musicplayer.player.R;

/**
 * Switch是一个双状态切换按钮 提供简单的等待选择双状态或者Toggle选项
 */
public class EzSwitch extends CompoundButton {
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	// Touch mode
	private static final int TOUCH_MODE_IDLE = 0;
	private static final int TOUCH_MODE_DOWN = 1;
	private static final int TOUCH_MODE_DRAGGING = 2;

	// 拖动时需要的临时变量
	private float touchDownX;
	private float touchDownY;
	private int touchSlop;
	private VelocityTracker mVelocityTracker = VelocityTracker.obtain();
	private int mTouchMode;
	private int touchAngle;
	private int minFlingVelocity;

	private Drawable thumbDrawable;
	private Drawable trackDrawable;
	private Drawable openBackground;
	private Drawable closeBackground;
	private Drawable coverDrawable;
	private Drawable coverPressedDrawable;
	private int thumbWidth;
	private int switchWidth;
	private int switchHeight;
	private int switchRight;
	private int switchLeft;
	private int switchBottom;
	/**
	 * Thumb offset in pixels from the track's inner left: 0 when unchecked, getThumbRange() when
	 * checked, and fractional while dragging.
	 */
	private float thumbPosition;

	// 文本布局对象
	private Layout onLayout;
	private Layout offLayout;
	private TextPaint textPaint;
	private CharSequence textOff;
	private CharSequence textOn;
	private int textPadding;
	private ColorStateList textColors;
	private int textGap;

	private boolean mChecked;
	private int switchTop;

	/**
	 * True while listeners are being called, so a listener that sets the state again does not
	 * trigger a second round of notifications.
	 */
	private boolean broadcasting;
	private OnCheckedChangeListener checkedChangeListener;
	private OnCheckedChangeListener widgetCheckedChangeListener;
	private final Rect mTempRect = new Rect();

	public EzSwitch(Context context) {
		this(context, null);
	}

	public EzSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EzSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = getResources().getDisplayMetrics().density;

		thumbDrawable = context.getResources().getDrawable(
				R.drawable.ez_switch_normal_handle);
		trackDrawable = context.getResources()
				.getDrawable(R.drawable.ez_switch_close_bg);
		openBackground = context.getResources().getDrawable(
				R.drawable.ez_switch_open_bg);
		closeBackground = context.getResources().getDrawable(
				R.drawable.ez_switch_close_bg);
		coverDrawable = context.getResources().getDrawable(
				R.drawable.ez_switch_cover);
		coverPressedDrawable = context.getResources().getDrawable(
				R.drawable.ez_switch_cover_pressed);

		textOff = "";
		textOn = "";

		textPadding = 0;
		touchAngle = 135;
		textGap = 0;

		// mChecked holds what the layout declared (the super constructor's setChecked), so this
		// call notifies no one and only puts the thumb at that end.
		setCheckedWithNotify(mChecked);

		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();

		// Refresh display with current params
		refreshDrawableState();
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	private boolean getTargetCheckedState() {
		// Uses integer halving. With a range of 41 the threshold is 20, so a thumb at 20.0 counts
		// as checked and one at 19.9 as unchecked.
		return thumbPosition >= getThumbRange() / 2;
	}

	private int getThumbRange() {
		int thumbRange = 0;
		// setChecked can run from the super constructor before the drawables and mTempRect are
		// assigned, and this branch returns 0 then. Before the first onMeasure, switchWidth and
		// thumbWidth are both 0, so any position set earlier is provisional until onLayout
		// recomputes it.
		if (trackDrawable == null) {
			thumbRange = 0;
		} else {
			// The transparent parts do not count, so they are not taken into
			// account.
			// This is the only place we need to dodge them, so do this here.
			trackDrawable.getPadding(mTempRect);
			thumbRange = switchWidth - thumbWidth - mTempRect.left
					- mTempRect.right;
		}
		return thumbRange;
	}

	/**
	 * Sends a copy of the event to CompoundButton as ACTION_CANCEL, so a finished drag ends its
	 * press without the click that would toggle the switch a second time.
	 */
	private void cancelSuperTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	private Layout makeLayout(CharSequence text) {
		return new StaticLayout(text, textPaint, (int) Math.ceil(Layout
				.getDesiredWidth(text, textPaint)), StaticLayout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
	}

	private void drawTrack(Canvas c, int thumbLeft, int thumbRight) {
		c.save();
		// The first term reduces to thumbLeft, so the closed background starts at the thumb's left
		// edge and the open background below ends at its right edge. Both slide as the thumb
		// moves, and onDraw's clip cuts off whatever leaves the track.
		c.translate(thumbRight - (thumbRight - thumbLeft) - switchLeft - 1, 0);
		closeBackground.draw(c);
		c.restore();

		c.save();
		c.translate(thumbRight - switchWidth - switchLeft + 3, 0);
		openBackground.draw(c);
		c.restore();

		// The cover follows the parent's pressed state, not this view's, and the cast requires the
		// parent to be a View.
		if (((View) getParent()).isPressed()) {
			coverPressedDrawable.draw(c);
		} else {
			coverDrawable.draw(c);
		}
	}

	private boolean hitThumb(float x, float y) {
		thumbDrawable.getPadding(mTempRect);
		// The hit area is the thumb's drawn rectangle widened by touchSlop on every side, with
		// thumbPosition rounded the same way as in onDraw.
		final int thumbTop = switchTop - touchSlop;
		final int thumbLeft = switchLeft
				+ (int) (thumbPosition + 0.5f) - touchSlop;
		final int thumbRight = thumbLeft + thumbWidth + mTempRect.left
				+ mTempRect.right + touchSlop;
		final int thumbBottom = switchBottom + touchSlop;
		return x > thumbLeft && x < thumbRight && y > thumbTop
				&& y < thumbBottom;
	}

	private void handleRelease(MotionEvent ev) {
		mTouchMode = TOUCH_MODE_IDLE;

		boolean commitChange;
		boolean myCommitChange = (ev.getAction() == MotionEvent.ACTION_UP)
				&& isEnabled();
		cancelSuperTouch(ev);

		if (myCommitChange) {
			// Units of 1000 give pixels per second. A rightward fling faster than minFlingVelocity
			// checks the switch and a leftward one unchecks it; otherwise the halfway rule
			// decides, so a slow release at 25 of 40 checks it.
			mVelocityTracker.computeCurrentVelocity(1000);
			float xVel = mVelocityTracker.getXVelocity();
			if (Math.abs(xVel) > minFlingVelocity) {
				commitChange = xVel > 0;
			} else {
				commitChange = getTargetCheckedState();
			}
			commitChecked(commitChange);
		} else {
			// A cancel, or a release while the view is disabled, keeps the state. The call still
			// snaps the thumb back to that state's end without notifying anyone.
			commitChecked(isChecked());
		}

	}

	private void commitChecked(boolean commitChange) {
		setCheckedWithNotify(commitChange);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so mergeDrawableStates has room for state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		int[] myDrawableState = getDrawableState();

		// Set the state of the Drawable
		// Drawable may be null when checked state is set from XML, from super
		// constructor
		if (thumbDrawable != null)
			thumbDrawable.setState(myDrawableState);
		if (trackDrawable != null)
			trackDrawable.setState(myDrawableState);

		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return super.verifyDrawable(who) || (who == thumbDrawable)
				|| (who == trackDrawable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int switchLeft = this.switchLeft;
		final int switchRight = this.switchRight;
		final int switchBottom = this.switchBottom;
		final int switchTop = this.switchTop;
		trackDrawable.setBounds(switchLeft, switchTop, switchRight,
				switchBottom);

		canvas.save();

		trackDrawable.getPadding(mTempRect);
		final int switchInnerLeft = switchLeft + mTempRect.left;
		final int switchInnerTop = switchTop + mTempRect.top;
		final int switchInnerRight = switchRight - mTempRect.right;
		final int switchInnerBottom = switchBottom - mTempRect.bottom;
		// Clips horizontally to the track's inner edges but keeps the full height, hiding the
		// parts of the sliding backgrounds that fall outside the track.
		canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight,
				switchBottom);

		thumbDrawable.getPadding(mTempRect);
		final int thumbPos = (int) (thumbPosition + 0.5f);
		int thumbLeft = switchInnerLeft - mTempRect.left + thumbPos;
		int thumbRight = switchInnerLeft + thumbPos + thumbWidth
				+ mTempRect.right;

		openBackground.setBounds(switchLeft, switchTop, switchRight,
				switchBottom);
		closeBackground.setBounds(switchLeft, switchTop, switchRight,
				switchBottom);
		coverDrawable.setBounds(switchLeft, switchTop, switchRight,
				switchBottom);
		coverPressedDrawable.setBounds(switchLeft, switchTop, switchRight,
				switchBottom);

		drawTrack(canvas, thumbLeft, thumbRight);

		// Draw the thumb
		thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
		thumbDrawable.draw(canvas);

		if (textColors != null) {
			textPaint.setColor(textColors.getColorForState(getDrawableState(),
					textColors.getDefaultColor()));
		}
		textPaint.drawableState = getDrawableState();

		// The label follows where the thumb is now, not the committed state, so it flips at the
		// halfway point during a drag.
		Layout switchText = getTargetCheckedState() ? onLayout : offLayout;
		canvas.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth()
				/ 2, (switchInnerTop + switchInnerBottom) / 2
				- switchText.getHeight() / 2);
		switchText.draw(canvas);
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Recomputes the thumb's end position now that switchWidth and thumbWidth come from
		// onMeasure.
		thumbPosition = isChecked() ? getThumbRange() : 0;

		final int switchRight = getWidth() - getPaddingRight();
		final int switchLeft = switchRight - switchWidth;

		int switchTop = 0;
		int switchBottom = 0;
		switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
		default:
		case Gravity.TOP:
			switchTop = getPaddingTop();
			switchBottom = switchTop + switchHeight;
			break;

		case Gravity.CENTER_VERTICAL:
			// Centres the switch inside the padding. With top padding 4, height 50, bottom padding
			// 6 and switchHeight 20, switchTop is 24 - 10 = 14 and switchBottom is 34.
			switchTop = (getPaddingTop() + getHeight() - getPaddingBottom())
					/ 2 - switchHeight / 2;
			switchBottom = switchTop + switchHeight;
			break;

		case Gravity.BOTTOM:
			switchBottom = getHeight() - getPaddingBottom();
			switchTop = switchBottom - switchHeight;
			break;
		}

		this.switchTop = switchTop;
		this.switchBottom = switchBottom;
		this.switchLeft = switchLeft;
		this.switchRight = switchRight;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSize = 0;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Track dimensions
		if (onLayout == null) {
			onLayout = makeLayout(textOff);
		}
		if (offLayout == null) {
			offLayout = makeLayout(textOn);
		}

		trackDrawable.getPadding(mTempRect);

		final int maxTextWidth = Math.max(onLayout.getWidth(),
				offLayout.getWidth());

		// thickTrackWidth用以计算非自适应宽度下的track宽度
		final int thickTrackWidth = maxTextWidth * 2 + textPadding * 4
				+ mTempRect.left + mTempRect.right;

		final int intrinsicTrackWidth = trackDrawable.getIntrinsicWidth();
		final int trackWidth = Math.max(intrinsicTrackWidth, thickTrackWidth);
		final int trackHeight = trackDrawable.getIntrinsicHeight();

		thumbWidth = Math.max(maxTextWidth + textPadding * 2,
				thumbDrawable.getIntrinsicWidth());
		switch (widthMode) {
		case MeasureSpec.AT_MOST:
			widthSize = Math.min(widthSize, trackWidth);
			break;
		}

		switch (heightMode) {
		case MeasureSpec.AT_MOST:
			heightSize = Math.min(heightSize, trackHeight);
			break;
		}

		switchWidth = trackWidth;
		switchHeight = trackHeight;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ensures the view is at least as tall as the track even when super measured less.
		if (getMeasuredHeight() < trackHeight) {
			setMeasuredDimension(getMeasuredWidth(), trackHeight);
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mVelocityTracker.addMovement(ev);
		final int action = ev.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			float x = ev.getX();
			float y = ev.getY();
			// Every down reaches super below, so press and click handling start as usual; only a
			// down on the thumb can begin a drag.
			if (isEnabled() && hitThumb(x, y)) {
				mTouchMode = TOUCH_MODE_DOWN;
				touchDownX = x;
				touchDownY = y;
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			switch (mTouchMode) {
			case TOUCH_MODE_IDLE:
				break;
			case TOUCH_MODE_DOWN: {
				float x = ev.getX();
				float y = ev.getY();
				if (Math.abs(x - touchDownX) > touchSlop
						|| Math.abs(y - touchDownY) > touchSlop) {
					mTouchMode = TOUCH_MODE_DRAGGING;
					// Once dragging, the parent may no longer take over the gesture, as a
					// scrolling list otherwise could.
					getParent().requestDisallowInterceptTouchEvent(true);
					touchDownX = x;
					touchDownY = y;
					return true;
				}
				break;
			}
			case TOUCH_MODE_DRAGGING: {
				float x = ev.getX();
				// Clamped to 0..range: with a range of 40 and a position of 30, a move of +15
				// gives 40. touchDownX moves only when the position changes, so after the thumb is
				// pinned at an end the finger must return to where it reached that end before the
				// thumb moves again.
				float newPos = Math.max(
						0,
						Math.min(x - touchDownX + thumbPosition,
								getThumbRange()));
				if (newPos != thumbPosition) {
					thumbPosition = newPos;
					touchDownX = x;
					invalidate();
				}
				return true;
			}
			}

			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (mTouchMode == TOUCH_MODE_DRAGGING) {
				handleRelease(ev);
				return true;
			} else {
				// A tap without dragging falls through to super, whose click calls toggle() and so
				// notifies listeners.
				mTouchMode = TOUCH_MODE_IDLE;
				mVelocityTracker.clear();
			}
		}
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public int getCompoundPaddingRight() {
		// Reserves the switch's width on the right so the button's own text does not run under it,
		// plus textGap when there is text.
		int padding = super.getCompoundPaddingRight() + switchWidth;
		if (!TextUtils.isEmpty(getText())) {
			padding += textGap;
		}
		return padding;
	}

	@Override
	public void setChecked(boolean checked) {
		if (mChecked != checked) {
			mChecked = checked;
		}
		// Unlike setCheckedWithNotify, this neither calls listeners nor refreshes the drawable
		// state.
		thumbPosition = checked ? getThumbRange() : 0;
		invalidate();
	}

	/**
	 * Change the checked state of the view, and notify the appropriate listeners.
	 */
	public void setCheckedWithNotify(boolean checked) {
		if (mChecked != checked) {
			mChecked = checked;
			refreshDrawableState();
			// Avoid infinite recursions if checked state is set from a listener
			if (broadcasting) {
				return;
			}
			broadcasting = true;
			if (checkedChangeListener != null) {
				checkedChangeListener.onCheckedChanged(this, mChecked);
			}
			if (widgetCheckedChangeListener != null) {
				widgetCheckedChangeListener.onCheckedChanged(this, mChecked);
			}
			broadcasting = false;
		}
		thumbPosition = checked ? getThumbRange() : 0;
		invalidate();
	}

	/**
	 * Register a callback to be invoked when the checked state of this button
	 * changes.
	 * 
	 * @param listener
	 *            the callback to call on checked state change
	 */
	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// Stored in this class's own field rather than CompoundButton's, so only
		// setCheckedWithNotify calls it.
		checkedChangeListener = listener;
	}

	void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
		widgetCheckedChangeListener = listener;
	}

	@Override
	public void toggle() {
		setCheckedWithNotify(!mChecked);
	}

}
