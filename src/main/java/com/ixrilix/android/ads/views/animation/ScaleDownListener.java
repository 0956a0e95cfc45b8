/*
 * Links the second and third steps of the pulse. When the shrink from 1.4x to 0.8x ends, it posts
 * ScaleUpRunnable for the same animator onto the view's queue.
 */
package com.ixrilix.android.ads.views.animation;

import android.view.animation.Animation;

/**
 * 伸缩动画
 */
final class ScaleDownListener implements android.view.animation.Animation.AnimationListener {
	final ScaleDownRunnable runnable;

	ScaleDownListener(ScaleDownRunnable scaleDownRunnable) {
		runnable = scaleDownRunnable;
	}

	public final void onAnimationEnd(Animation animation) {
		runnable.helper.view.post(new ScaleUpRunnable(runnable.helper));
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
