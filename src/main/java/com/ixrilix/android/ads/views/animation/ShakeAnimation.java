package com.ixrilix.android.ads.views.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the view along one axis through the given offsets in turn, in equal steps of the duration.
 */
final class ShakeAnimation extends Animation {
	private final ShakeAxis axis;
	private final int[] offsets;

	ShakeAnimation(ShakeAxis axis, int[] offsets) {
		this.axis = axis;
		this.offsets = offsets;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float position = interpolatedTime * (offsets.length - 1);
		int step = Math.min((int) position, offsets.length - 2);
		float offset = offsets[step] + (offsets[step + 1] - offsets[step]) * (position - step);
		if (axis == ShakeAxis.EHorizontal) {
			t.getMatrix().setTranslate(offset, 0);
		} else {
			t.getMatrix().setTranslate(0, offset);
		}
	}
}
