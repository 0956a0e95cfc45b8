/*
 * Runs the second step of the pulse, shrinking the view from 1.4x to 0.8x about its centre over
 * 500 ms and keeping the end size. ScaleDownListener then queues the final step.
 */
package com.ixrilix.android.ads.views.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 伸缩动画
 */
final class ScaleDownRunnable implements Runnable {
	final ScaleAnimator helper;

	ScaleDownRunnable(ScaleAnimator helper) {
		this.helper = helper;
	}

	public final void run() {
		ScaleAnimation animation = new ScaleAnimation(1.4F, 0.8F, 1.4F, 0.8F, 1, 0.5F, 1, 0.5F);
		animation.setDuration(500L);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new ScaleDownListener(this));
		helper.view.startAnimation(animation);
	}
}
