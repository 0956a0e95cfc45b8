/*
 * Rotates the view about its vertical axis from 90 to 0 degrees around the pivot (centerX,
 * centerY). It starts pushed along z by depthZ and eases back to no offset.
 */
package com.valronor.adsdk;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {
	private final float centerX;
	private final float centerY;
	private final float depthZ;
	private final float fromDegrees = 90.0f;
	private final boolean reverse = false;
	private final float toDegrees = 0.0f;
	private Camera camera;

	public Rotate3dAnimation(float centerX, float centerY, float depthZ) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
	}

	@Override // android.view.animation.Animation
	public final void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// A fresh Camera on each initialize keeps state from earlier runs out of this one.
		this.camera = new Camera();
	}

	@Override // android.view.animation.Animation
	protected final void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// The angle is in degrees, as rotateY expects; an interpolatedTime of 0.5 gives 45.
		float radians = this.fromDegrees
				+ ((this.toDegrees - this.fromDegrees) * interpolatedTime);
		float centerXc = this.centerX;
		float centerYc = this.centerY;
		Camera camera2 = this.camera;
		Matrix matrix = transformation.getMatrix();
		// save and restore stop each frame's translate and rotate from piling up on the shared
		// camera.
		camera2.save();
		if (this.reverse) {
			camera2.translate(0.0f, 0.0f, this.depthZ * interpolatedTime);
		} else {
			camera2.translate(0.0f, 0.0f, this.depthZ * (1.0f - interpolatedTime));
		}
		camera2.rotateY(radians);
		camera2.getMatrix(matrix);
		camera2.restore();
		// Moving the pivot to the origin before the camera matrix and back after it makes the view
		// turn about (centerX, centerY) rather than its top-left corner.
		matrix.preTranslate(-centerXc, -centerYc);
		matrix.postTranslate(centerXc, centerYc);
	}
}
