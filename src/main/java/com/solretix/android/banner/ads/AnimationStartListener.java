package com.solretix.android.banner.ads;

import android.view.animation.Animation;

/**
 * Models the AnimationStart listener
 * 
 */
final class AnimationStartListener implements Animation.AnimationListener {
	/**
	 * Position of current ad in flipper
	 */
	final int position;
	/**
	 * Reference to current Ad BannerView
	 */
	final AdBannerView contentView;
	/**
	 * Reference to current AdView2
	 */
	final AdView2 adView;
	
	AnimationStartListener(AdView2 adView, AdBannerView contentView, int position) {
		this.adView = adView;
		this.contentView = contentView;
		this.position = position;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Each animation start schedules the flipper step for this position 250 ms later on the view's
	 * thread.
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
		// time delay before entering into the task is set to 250ms
		adView.postDelayed(new AnimationRunner(adView, contentView, position), 250);
	}
}
