package cn.obtevel.android.ad;

import android.view.View;
import android.view.animation.Animation;
import cn.obtevel.android.ad.animation.AnimationFactory;

/**
 * When the old ad's leaving animation ends, the new ad takes its place and plays the entering
 * animation that pairs with it (the next number).
 */
final class AnimationEndListener implements Animation.AnimationListener {
	private final UMOBAdView owner;
	private final UMOBAdView adView;
	private final AdContainerView view;
	private final int animType;

	AnimationEndListener(UMOBAdView owner, UMOBAdView adView, AdContainerView view, int animType) {
		this.owner = owner;
		this.adView = adView;
		this.view = view;
		this.animType = animType;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		UMOBAdView.mainHandler.post(new Runnable() {
			public void run() {
				AdContainerView old = adView.currentAd;
				view.setVisibility(View.VISIBLE);
				UMOBAdView.setCurrentAd(adView, view);
				if (old != null && old != view) {
					adView.removeView(old);
					old.clearResources();
				}
				if (animType != 5 && animType != 7) {
					Animation in = AnimationFactory.createAnimation(animType + 1, owner);
					if (in != null) {
						adView.startAnimation(in);
					}
				}
			}
		});
	}
}
