package com.ixrilix.android.ads.views.animation;

import android.view.animation.AlphaAnimation;

import com.ixrilix.android.ads.views.ContentView;

/**
 * Fades the view in.
 */
final class ViewEffectAnimation {
	private final ContentView view;

	ViewEffectAnimation(ContentView view) {
		this.view = view;
	}

	void play() {
		AlphaAnimation animation = new AlphaAnimation(0F, 1F);
		animation.setDuration(1000L);
		view.startAnimation(animation);
	}
}
