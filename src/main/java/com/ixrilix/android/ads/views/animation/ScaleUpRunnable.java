/*
 * Runs the last step of the pulse, scaling the view from 0.8x back to its normal size about its
 * centre over 300 ms. No listener is attached, so the chain ends here.
 */
package com.ixrilix.android.ads.views.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 伸缩动画
 */
final class ScaleUpRunnable implements Runnable {
	final ScaleAnimator helper;

	ScaleUpRunnable(ScaleAnimator helper) {
		this.helper = helper;
	}

	public final void run() {
		ScaleAnimation animation = new ScaleAnimation(0.8F, 1F, 0.8F, 1F, 1, 0.5F, 1, 0.5F);
		animation.setDuration(300L);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		helper.view.startAnimation(animation);
	}
}
