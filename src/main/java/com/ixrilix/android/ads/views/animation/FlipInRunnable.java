/*
 * Plays the second half of the flip: the view turns in 3D from -90 to 0 degrees about the given
 * pivot. It runs for 750 ms with deceleration and keeps its final pose. FlipOutListener posts it
 * once the first half, which turns the view edge-on, has ended.
 */
package com.ixrilix.android.ads.views.animation;

import android.view.animation.DecelerateInterpolator;

import cn.obtevel.android.ad.animation.Rotate3dAnimation;
import com.ixrilix.android.ads.views.ContentView;

/**
 * 翻转动画
 */
final class FlipInRunnable implements Runnable {
	final FlipOutListener listener;
	private final float pivotX;
	private final float pivotY;
	private final ContentView view;

	FlipInRunnable(FlipOutListener listener, float pivotX, float pivotY, ContentView contentView) {
		this.listener = listener;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		view = contentView;
	}

	public final void run() {
		Rotate3dAnimation animation = new Rotate3dAnimation(-90F, 0F, pivotX, pivotY, false);
		animation.setDuration(750L);
		animation.setFillAfter(true);
		animation.setInterpolator(new DecelerateInterpolator());
		view.startAnimation(animation);
	}
}
