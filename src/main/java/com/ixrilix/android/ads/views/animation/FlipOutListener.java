/*
 * Chains the two halves of the flip. When the 0-to-90-degree turn ends, it posts a FlipInRunnable
 * with the same pivot to the view's queue, so the turn back in starts on the UI thread.
 */
package com.ixrilix.android.ads.views.animation;

import android.view.animation.Animation;

import com.ixrilix.android.ads.views.ContentView;

/**
 * 翻转动画
 * 
 */
final class FlipOutListener implements android.view.animation.Animation.AnimationListener {
	private final ContentView view;
	private final float pivotX;
	private final float pivotY;

	FlipOutListener(ContentView contentView, float pivotX, float pivotY) {
		view = contentView;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	public final void onAnimationEnd(Animation animation) {
		view.post(new FlipInRunnable(this, pivotX, pivotY, view));
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
