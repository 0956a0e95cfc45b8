/*
 * Starts a three-step pulse on a content view. The view grows from nothing to 1.4 times its size
 * around its centre over 700 ms. ScaleOutListener then posts ScaleDownRunnable, which in turn
 * leads to ScaleUpRunnable. All of them read the view through this object's view field.
 */
package com.ixrilix.android.ads.views.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.ixrilix.android.ads.views.ContentView;

/**
 * 伸缩动画。
 */
public final class ScaleAnimator {
	ContentView view;

	public ScaleAnimator(ContentView contentView) {
		view = contentView;
	}

	public final void playScaleAnimation() {
		ScaleAnimation animation = new ScaleAnimation(0F, 1.4F, 0F, 1.4F, 1, 0.5F, 1, 0.5F);
		animation.setDuration(700L);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new ScaleOutListener(this));
		view.startAnimation(animation);
	}
}
