/*
 * Rotates a view about the Y axis from fromDegrees down to zero while shifting it along the
 * Camera's Z axis, which gives a 3D flip. initialize must run before the first frame, because it
 * creates the Camera that applyTransformation uses. Each frame builds the matrix from the Camera
 * and then shifts it, so the rotation centers on the middle of the screen.
 */
package com.solretix.android.banner.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3dAnimation extends Animation {
	private float fromDegrees;
	private float pivotX;
	private float pivotY;
	private float toDegrees;
	private float depth;
	private Camera camera;
	private Activity activity;
	private DisplayMetrics dm = null;
	private boolean reverse = false;

	public Flip3dAnimation(float fromDegrees,
			float pivotX, float pivotY, float depth, Context cx) {
		reverse = false;
		this.fromDegrees = fromDegrees;
		// The end angle is fixed at zero, so the flip always finishes facing front.
		this.toDegrees = 0.0f;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.depth = depth;
		// The cast throws ClassCastException unless the Context passed in is an Activity.
		this.activity = (Activity) cx;
		this.dm = new DisplayMetrics();
	}

	@Override
	public final void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.camera = new Camera();
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {

		// The display metrics are refreshed on every frame, so a screen size change mid-animation
		// moves the center.
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(this.dm);

		// Half the screen size in pixels; a width of 1080 gives a center x of 540.
		final float xCenter = dm.widthPixels >> 1;
		final float yCenter = dm.heightPixels >> 1;

		final float fromDegrees = this.fromDegrees;
		// Linear in interpolated time; from 90 degrees at t = 0.5 the angle is 45.
		final float degrees = fromDegrees
				+ ((this.toDegrees - fromDegrees) * interpolatedTime);

		final Camera camera = this.camera;
		final Matrix matrix = t.getMatrix();

		camera.save();
		if (this.reverse) {
			camera.translate(0.0f, 0.0f, (this.depth * interpolatedTime));
		} else {
			// The view starts pushed back by the full depth at t = 0 and reaches zero depth at t =
			// 1.
			camera.translate(0.0f, 0.0f, (this.depth * (1.0f - interpolatedTime)));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// The pre and post translations move the rotation origin to the screen center and back.
		matrix.preTranslate(-xCenter, -yCenter);
		matrix.postTranslate(xCenter, yCenter);
	}
}
