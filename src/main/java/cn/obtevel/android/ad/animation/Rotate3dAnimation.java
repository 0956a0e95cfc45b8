/*
 * Turns a view about its vertical axis in 3D using android.graphics.Camera, moving the angle
 * linearly from fromDegrees to toDegrees. The framework calls initialize first, which creates the
 * Camera. applyTransformation then rebuilds the matrix each frame and shifts it so the turn pivots
 * on (centerX, centerY).
 */
package cn.obtevel.android.ad.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    /**
     * The constructor fixes this at 0, so the z translations below move nothing.
     */
    private final float depth;
    private final boolean reverse;
    private Camera camera = null;

    public Rotate3dAnimation(final float fromDegrees, final float toDegrees, final float centerX,
            final float centerY, final boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = 0;
        this.reverse = reverse;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        float fromDegrees = this.fromDegrees;
        // Linear blend, e.g. 0 to -90 at time 0.5 gives -45 degrees.
        float degrees = fromDegrees + ((this.toDegrees - fromDegrees) * interpolatedTime);
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        Matrix matrix = t.getMatrix();

        // save and restore bracket the per-frame changes, so the Camera starts each frame from its
        // base state.
        camera.save();
        if (this.reverse) {
            camera.translate(0.0f, 0.0f, this.depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, this.depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the pivot to the origin before the rotation and back after it, so the view turns
        // about its center, not its corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public final void initialize(final int width, final int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }
}
