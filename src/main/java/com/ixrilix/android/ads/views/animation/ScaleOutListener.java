/*
 * Links the first and second steps of the pulse. When the grow animation ends, it posts
 * ScaleDownRunnable for the same animator onto the view's queue.
 */
package com.ixrilix.android.ads.views.animation;

import android.view.animation.Animation;

final class ScaleOutListener implements android.view.animation.Animation.AnimationListener {
	final ScaleAnimator helper;

	ScaleOutListener(ScaleAnimator helper) {
		this.helper = helper;
	}

	public final void onAnimationEnd(Animation animation) {
		helper.view.post(new ScaleDownRunnable(helper));
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
