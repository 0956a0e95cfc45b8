/*
 * A ViewFlipper that flips only while its window is visible and focused and the flipper itself is
 * VISIBLE. It starts or stops on focus and window-visibility changes, and it stops flipping
 * instead of failing when detaching throws.
 */
package cn.obtevel.android.ad;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import cn.obtevel.android.ad.log.Utils;

/**
 * 广告翻牌器
 */
public final class AdFlipper extends ViewFlipper {
	
	/**
	 * 构造方法
	 * 
	 * @param context 应用的上下文
	 */
	public AdFlipper(Context context) {
		super(context);
	}

	@Override
	protected final void onDetachedFromWindow() {
		try {
			// If the superclass detach throws IllegalArgumentException, the exception is dropped
			// and flipping is simply stopped.
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException ex) {
			super.stopFlipping();
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		// Regaining focus restarts flipping. Flipping is stopped when focus is
		// lost or the flipper is not visible.
		if (hasFocus && (super.getVisibility() == View.VISIBLE)) {
			Utils.logVerbose(this, "onWindowFocusChanged, start flipping.");
			super.startFlipping();
		} else {
			Utils.logVerbose(this, "onWindowFocusChanged, stop flipping.");
			super.stopFlipping();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected final void onWindowVisibilityChanged(int visibility) {
		// Both the window and this view must be VISIBLE, so a hidden flipper in a shown window
		// stays stopped.
		if ((visibility == View.VISIBLE)
				&& (super.getVisibility() == View.VISIBLE)) {
			Utils.logVerbose(this, "onWindowFocusChanged, start flipping.");
			super.startFlipping();
		} else {
			Utils.logVerbose(this, "onWindowFocusChanged, stop flipping.");
			super.stopFlipping();
		}
		super.onWindowVisibilityChanged(visibility);
	}
}
