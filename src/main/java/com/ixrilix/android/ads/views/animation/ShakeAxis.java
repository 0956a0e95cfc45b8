package com.ixrilix.android.ads.views.animation;

/**
 * The direction a ShakeAnimation moves the view in.
 */
enum ShakeAxis {
	EHorizontal, EVertical
}
