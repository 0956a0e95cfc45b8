/*
 * Starts one animation, picked at random, on an ad content view, but only when AdManager reports
 * animation enabled. The candidate list is built once from the AdManager.getAnimations bit mask
 * and kept in a static field, so later changes to the mask are never seen. Types 1 and 16 start
 * chains that go on through listener and runnable classes posting the next step. Types 2 and 4 are
 * single shakes, and type 8 is handed to ViewEffectAnimation.
 */
package com.ixrilix.android.ads.views.animation;

import android.view.animation.AccelerateInterpolator;

import cn.obtevel.android.ad.animation.Rotate3dAnimation;
import com.ixrilix.android.ads.AdManager;
import com.ixrilix.android.ads.views.ContentView;

import java.util.ArrayList;

/**
 * 随机动画类
 * 
 */
public final class RandomAnimator {
	private static ArrayList animationTypes;

	public static void showRandomAnimation(ContentView contentView) {
		if (AdManager.isAnimation()) {
			if (animationTypes == null) {
				animationTypes = new ArrayList();
				int animations = AdManager.getAnimations();
				// A mask of zero or below turns on all five types. Otherwise each set bit among 1,
				// 2, 4, 8 and 16 adds its type, so a mask of 5 gives types 1 and 4.
				if (animations > 0) {
					if ((animations & 1) > 0) {
						animationTypes.add(Integer.valueOf(1));
					}
					if ((animations & 2) > 0) {
						animationTypes.add(Integer.valueOf(2));
					}
					if ((animations & 4) > 0) {
						animationTypes.add(Integer.valueOf(4));
					}
					if ((animations & 8) > 0) {
						animationTypes.add(Integer.valueOf(8));
					}
					if ((animations & 0x10) > 0) {
						animationTypes.add(Integer.valueOf(16));
					}
				}
				else
				{
					animationTypes.add(Integer.valueOf(1));
					animationTypes.add(Integer.valueOf(2));
					animationTypes.add(Integer.valueOf(4));
					animationTypes.add(Integer.valueOf(8));
					animationTypes.add(Integer.valueOf(16));
				}
			}
			// If the mask is positive but has none of the five low bits set, for example 32, the
			// list stays empty and nothing plays.
			if (animationTypes.size() != 0) {
				// Math.random() times 10000 gives 0 to 9999, and the remainder by the list size
				// picks an index. With three types, 7342 % 3 = 1 picks the second.
				switch (((Integer) animationTypes.get((int) (Math.random() * 10000) % animationTypes.size())).intValue()) {
				default:
					break;
				case 1://翻转动画
					// Before layout the view width is 0, so half the screen width is used for the
					// pivot instead. Height has no such fallback, so y can be 0.
					float x = contentView.getWidth() != 0 ? (float) contentView.getWidth() / 2.0F : (float) contentView.getContext().getResources().getDisplayMetrics().widthPixels / 2.0F;
					float y = (float) contentView.getHeight() / 2.0F;
					Rotate3dAnimation animation = new Rotate3dAnimation(0.0F, 90F, x, y, true);
					animation.setDuration(750L);
					animation.setFillAfter(true);
					animation.setInterpolator(new AccelerateInterpolator());
					animation.setAnimationListener(new FlipOutListener(contentView, x, y));
					contentView.startAnimation(animation);
					break;
				case 2://水平抖动动画
					// Any exception while building or starting the shake is printed, and no
					// animation plays.
					try {
						int x2 = contentView.getWidth() != 0 ? contentView.getWidth() : contentView.getContext().getResources().getDisplayMetrics().widthPixels;
						ShakeAnimation animation2 = new ShakeAnimation(ShakeAxis.EHorizontal, new int[] { x2, -60, 50, -40, 30, 0 });

						animation2.setDuration(1500L);
						animation2.setFillAfter(true);
						animation2.setInterpolator(new AccelerateInterpolator());
						contentView.startAnimation(animation2);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
					break;
				case 4://垂直抖动动画
					try {
						// Without a measured height, 3/20 of the screen width is used instead: a
						// screen 480 px wide gives 72 px.
						int height = contentView.getHeight() != 0 ? contentView.getHeight() : (int) (contentView.getContext().getResources().getDisplayMetrics().widthPixels * 3.0F / 20F);
						ShakeAnimation animation3 = new ShakeAnimation(ShakeAxis.EVertical, new int[] { -height, 40, -30, 20, -10, 0 });

						animation3.setDuration(1500L);
						animation3.setFillAfter(true);
						animation3.setInterpolator(new AccelerateInterpolator());
						contentView.startAnimation(animation3);
					} catch (Exception exception1) {
						exception1.printStackTrace();
					}
					break;
				case 8:
					new ViewEffectAnimation(contentView).play();
					break;
				case 16://伸缩动画
					new ScaleAnimator(contentView).playScaleAnimation();
					break;
				}
			}
		}
	}
}
