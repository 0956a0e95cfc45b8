package com.ixrilix.android.ads;

/**
 * Banner animation settings: whether banners animate, and which animations (a mask of 1 flip, 2
 * horizontal shake, 4 vertical shake, 8 fade, 16 scale; 0 or less means all).
 */
public final class AdManager {
	private static boolean animation = true;
	private static int animations = 0;

	public static boolean isAnimation() {
		return animation;
	}

	public static int getAnimations() {
		return animations;
	}
}
