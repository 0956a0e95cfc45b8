/*
 * Builds a decelerating flip whose length is AdConfig.animationDuration and whose end state
 * persists. Its first two arguments become the animation's pivot, and cx sets the depth; cx of 100
 * gives a depthZ of -40.
 */
package com.valronor.adsdk;

import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

public final class AnimationFactory {
	static AnimationSet createFlipAnimation(float fromDegress,
			float toDegrass, float cx) {
		Rotate3dAnimation rotation3d = new Rotate3dAnimation(fromDegress,
				toDegrass, (float) ((-((double) cx)) * 0.4f));
		rotation3d.setDuration((long) AdConfig.animationDuration);
		rotation3d.setFillAfter(true);
		rotation3d.setInterpolator(new DecelerateInterpolator());
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(rotation3d);
		return set;
	}
}
