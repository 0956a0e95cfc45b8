/*
 * Makes AbsSeekBar vertical by rotating its horizontal drawing a quarter turn counter-clockwise
 * and mapping touch Y to progress by hand. onMeasure records the size and derives step, the pixels
 * per progress unit, and curr, the thumb's Y. A drag counts only if it starts within 80 pixels of
 * curr, which flag tracks. D-pad keys are swapped so that up and down change the value. Callbacks
 * go to a VerticalSeekBarListener rather than the standard listener.
 */
package com.allavel.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

public class VerticalSeekBar extends AbsSeekBar {
	private VerticalSeekBarListener mOnSeekBarChangeListener;

	private Drawable mThumb;
	private boolean flag = false;
	private int width;
	private int height;
	/**
	 * Set while height is still 0, so curr is 0 until the first onMeasure.
	 */
	public float curr = height;
	public float step = 0;

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Prevent the parent view interfering with dragging the SeekBar by asking
	 * it to not intercept the drag.
	 */

	private void attemptClaimDrag() {
		// Called on every move so that a scrolling parent does not take over a vertical drag.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down events are handled; every other action returns false. Up maps to right
		// (increase) and down maps to left. Any other key is rebuilt as a plain down event,
		// without its repeat count or meta state.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			KeyEvent convertEvent;

			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				convertEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				convertEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				convertEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				convertEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_UP);
				break;
			default:
				convertEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						event.getKeyCode());
				break;
			}
			// dispatch sends the event to this view's onKeyDown, where AbsSeekBar handles left and
			// right.
			return convertEvent.dispatch(this);
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas c) {
		// After the rotate and translate, a drawing point (x, y) lands on the screen at (y, height
		// - x), so track position 0 sits at the bottom and height sits at the top.
		c.rotate(-90);
		c.translate(-height, 0);

		super.onDraw(c);
	}

	/**
	 * Takes the spec sizes without checking their modes. Example: height 400 and max 100 give step
	 * 4, and progress 25 gives curr 400 - 100 = 300; a max of 0 makes step infinite.
	 */
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		height = MeasureSpec.getSize(heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		step = height / (float) getMax();
		curr = height - getProgress() * step;
		setMeasuredDimension(width, height);
	}

	/**
	 * The view height serves as the track length, and MIN_VALUE keeps the thumb's current
	 * cross-axis bounds. Example: with max 100, progress 99 gives 101 > 100, so curr jumps to 0,
	 * the top.
	 */
	void onProgressRefresh(float scale, boolean fromUser) {
		Drawable thumb = mThumb;
		if (thumb != null) {
			setThumbPos(getHeight(), thumb, scale, Integer.MIN_VALUE);
			invalidate();
		}
		if (mOnSeekBarChangeListener != null) {
			if ((getProgress() + 2) > getMax())
				curr = 0;
			mOnSeekBarChangeListener.onProgressChanged(this, getProgress());

		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height are swapped before AbsSeekBar lays out its track, so the track runs
		// along the view's height.
		super.onSizeChanged(h, w, oldw, oldh);
	}

	/**
	 * Notify the client that they have started tracking a user touch event.
	 * (called from {@link #onTouchEvent}).
	 */
	void onStartTrackingTouch() {
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onStartTrackingTouch();
		}
	}

	/**
	 * Notify the client that they have ended tracking a user touch event.
	 * (called from {@link #onTouchEvent}).
	 */

	void onStopTrackingTouch() {
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onStopTrackingTouch();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			// Both bounds are exclusive: with curr 300, only Y from 220 to 380, not including the
			// ends, starts a drag. Other touches still start tracking but do not move the value.
			if (event.getY() > curr - 80 && event.getY() < curr + 80)
				flag = true;
			onStartTrackingTouch();
			trackTouchEvent(event);
			break;

		case MotionEvent.ACTION_MOVE:
			trackTouchEvent(event);
			attemptClaimDrag();
			break;

		case MotionEvent.ACTION_UP:
			if (flag == true) {
				// Saving the release point, clamped to 0 through getHeight(), means the next drag
				// has to start near where the finger lifted.
				curr = event.getY();
				if (curr < 0)
					curr = 0;
				if (curr > getHeight())
					curr = getHeight();
				onStopTrackingTouch();
			}
			flag = false;
			trackTouchEvent(event);
			setPressed(false);
			break;

		case MotionEvent.ACTION_CANCEL:
			if (flag == true) {
				onStopTrackingTouch();
			}
			setPressed(false);
			break;
		}
		return true;
	}

	public void setOnSeekBarChangeListener(VerticalSeekBarListener listener) {
		mOnSeekBarChangeListener = listener;
	}

	@Override
	public void setThumb(Drawable thumb) {
		mThumb = thumb;
		super.setThumb(thumb);
	}

	/**
	 * h is the track length. Example: h 400, no padding, thumb width 20 and thumb offset 10 give
	 * 400 - 20 + 20 = 400, so scale 0.25 puts the thumb at 100. Left and right padding and the
	 * thumb's width apply because this is laid out in the unrotated frame.
	 */
	private void setThumbPos(int h, Drawable thumb, float scale, int gap) {
		int available = h - getPaddingLeft() - getPaddingRight();
		final int thumbWidth = thumb.getIntrinsicWidth();
		final int thumbHeight = thumb.getIntrinsicHeight();
		available -= thumbWidth;

		// The extra space for the thumb to move on the track
		available += getThumbOffset() * 2;

		int thumbPos = (int) (scale * available);

		int topBound, bottomBound;
		// MIN_VALUE means keep the previous top and bottom; any other gap sets the top, and the
		// bottom goes one thumb height below it.
		if (gap == Integer.MIN_VALUE) {
			Rect oldBounds = thumb.getBounds();
			topBound = oldBounds.top;
			bottomBound = oldBounds.bottom;
		} else {
			topBound = gap;
			bottomBound = gap + thumbHeight;
		}

		// Canvas will be translated, so 0,0 is where we start drawing
		thumb.setBounds(thumbPos, topBound, thumbPos + thumbWidth, bottomBound);
	}

	/**
	 * Changes nothing unless a drag is active. Example: height 400, top and bottom padding 10 give
	 * available 380; Y 200 gives scale 190/380 = 0.5, so with max 100 the progress is 50. Below
	 * the bottom padding the scale is 0, above the top padding it is 1, and the cast truncates.
	 */
	private void trackTouchEvent(MotionEvent event) {
		if (flag == true) {
			final int height = getHeight();
			final int available = height - getPaddingBottom() - getPaddingTop();
			int Y = (int) event.getY();
			float scale;
			float progress = 0;
			if (Y > height - getPaddingBottom()) {
				scale = 0.0f;
			} else if (Y < getPaddingTop()) {
				scale = 1.0f;
			} else {
				scale = (float) (height - getPaddingBottom() - Y)
						/ (float) available;
			}

			final int max = getMax();
			progress += scale * max;
			setProgress((int) progress);
		}
	}

}
