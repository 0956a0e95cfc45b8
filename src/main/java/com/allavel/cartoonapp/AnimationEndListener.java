package com.allavel.cartoonapp;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * When the home layout has slid out, it is hidden and the search layout takes its place.
 */
final class AnimationEndListener implements Animation.AnimationListener {
	final MyKSActivity activity;
	private final LinearLayout homeLayout;
	private final RelativeLayout searchLayout;

	AnimationEndListener(MyKSActivity activity, LinearLayout homeLayout, RelativeLayout searchLayout) {
		this.activity = activity;
		this.homeLayout = homeLayout;
		this.searchLayout = searchLayout;
	}

	public final void onAnimationEnd(Animation animation) {
		homeLayout.setVisibility(View.GONE);
		searchLayout.setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
