/*
 * Runnable that switches the owning AdView2 from its current banner to a target banner with a 500
 * ms accelerating animation. run hides the owner's currentBanner, makes the target visible, builds
 * a slide or a 3D flip chosen by animationType, and attaches a BannerAnimationListener that
 * receives this runner.
 */
package com.solretix.android.banner.ads;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 执行广告切换动画
 */
final class AnimationRunner implements Runnable {

	AdBannerView previousView; 										// 之前显示的广告
	AdBannerView targetView;											// 执行动画的目标广告
	private int animationType;										// 动画类型
	final AdView2 owner;

	public AnimationRunner(AdView2 parent, AdBannerView targetView, int animationType) {
		owner = parent;
		this.targetView = targetView;
		this.animationType = animationType;
	}

	static AdBannerView access$100(AnimationRunner runner) {
		runner.previousView = null;
		return null;
	}

	@Override
	public final void run() {
		previousView = owner.currentBanner;
		if(previousView != null) {
			previousView.setVisibility(View.GONE);
		}
		
		targetView.setVisibility(View.VISIBLE);
		
		Animation animation = null;

		// Types 0 to 2 slide in from the owner's right edge, bottom edge or top edge. For example,
		// type 0 on a 320-pixel-wide owner starts the view 320 pixels to the right and moves it to
		// 0.
		switch(animationType) {
		// 从右向左的动画
		case 0: // LEFT
			float width = owner.getWidth();
			animation = new TranslateAnimation(width, 0, 0, 0);
			break;
		// 从下向上的动画
		case 1: // UP
			float height = owner.getHeight();
			animation = new TranslateAnimation(0, 0, height, 0);
			break;
		// 从上向下的动画
		case 2: // DOWN
			float negativeHeight = - owner.getHeight();
			animation = new TranslateAnimation(0, 0, negativeHeight, 0);
			break;
		// 翻转的动画
		case 3: // FLIP
			float z = 0 * owner.getWidth();
			animation = new Flip3dAnimation(90, owner.getWidth() / 2.0F, owner.getHeight() / 2.0F,
					z , owner.getContext());
			animation.setDuration(500);
			break;
		default:
			break;
		}

		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new BannerAnimationListener(this));

		if (targetView != null) {
			// The flip rotates the whole owner around its centre. The slides run one shared
			// animation object on each non-null part of the target banner, so the parts move
			// together.
			if (animationType == 3) { // 翻转动画作用于整个广告视图
				owner.startAnimation(animation);
			} else {
				if (targetView.imageView != null)
					targetView.imageView.startAnimation(animation);
				if(targetView.gifView != null)
					targetView.gifView.startAnimation(animation);
				if (targetView.titleView != null)
					targetView.titleView.startAnimation(animation);
				if (targetView.subtitleView != null)
					targetView.subtitleView.startAnimation(animation);
				if (targetView.closeView != null)
					targetView.closeView.startAnimation(animation);
			}
		}
	}
}
