/*
 * Maps an integer code to a ready-to-run Android view Animation for an ad view. Codes 1 and 2 are
 * 3D rotations about the view's center, 3 and 4 fade the alpha, 5 scales up from nothing, and 7
 * slides in from a random side. Each call builds a new animation object. Any other code yields
 * null, so callers must check the result before starting it.
 */
package cn.obtevel.android.ad.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import cn.obtevel.android.ad.UMOBAdView;

import java.util.Random;

public final class AnimationFactory {

    /**
     * Only codes 1 and 2 read adView, to get its current width and height; the other codes ignore
     * it.
     */
    public static Animation createAnimation(final int animation, final UMOBAdView adView) {
        Animation result = null;

        switch (animation) {
            case 1: {
                // The pivot is the view's midpoint, e.g. a 320x50 view gives (160, 25); an
                // unmeasured view reports 0 and pivots on its top-left corner.
                final float centerX = adView.getWidth() / 2.0f, centerY = adView.getHeight() / 2.0f;
                final Rotate3dAnimation r = new Rotate3dAnimation(0, -90, centerX, centerY, true);
                result = r;

                r.setDuration(500);
                // Keep the rotated state after the animation ends.
                r.setFillAfter(true);
                r.setInterpolator(new AccelerateInterpolator());
            }

                break;

            case 2: {
                final float centerX = adView.getWidth() / 2.0f, centerY = adView.getHeight() / 2.0f;
                // Rotates from 90 to 0 degrees around the view's center.
                final Rotate3dAnimation r = new Rotate3dAnimation(90, 0, centerX, centerY,
                        false);
                result = r;

                r.setDuration(500);
                r.setFillAfter(true);
                // Decelerate: the rotation starts fast and ends slow.
                r.setInterpolator(new DecelerateInterpolator());
            }
                break;

            case 3:
                // Fades from fully opaque to 20% alpha and keeps that level, because fill-after is
                // set.
                AlphaAnimation aa = new AlphaAnimation(1f, 0.2f);
                result = aa;
                aa.setDuration(1000);
                aa.setFillAfter(true);
                aa.setInterpolator(new DecelerateInterpolator());
                break;
            case 4:
                AlphaAnimation aa1 = new AlphaAnimation(0.3f, 1.0f);
                result = aa1;
                aa1.setDuration(1600);
                aa1.setFillAfter(true);
                aa1.setInterpolator(new DecelerateInterpolator());
                break;

            case 5:
                // Grows from zero to full size on both axes, anchored at half of the view's own
                // width and height.
                ScaleAnimation sa = new ScaleAnimation(.0f, 1f, .0f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                result = sa;
                sa.setDuration(1000);
                sa.setFillAfter(false);
                sa.setInterpolator(new DecelerateInterpolator());
                break;

            case 7:
                // 左右动画
                TranslateAnimation taLeft = null;
                // nextInt(3) returns 0, 1 or 2, so the left entry comes only from 0 and the right
                // entry from 1 or 2, about one call in three versus two in three.
                int random = new Random().nextInt(3);
                if (random == 0) {
                    // Starts one full view width to the left (-1 relative to self) and slides to
                    // the laid-out position.
                    taLeft = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, -1f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f);
                    result = taLeft;
                } else {
                    taLeft = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 1f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0f);
                    result = taLeft;
                }
                taLeft.setDuration(1500);
                taLeft.setFillAfter(false);
                taLeft.setInterpolator(new DecelerateInterpolator());
                break;
            // Codes without a case, such as 0 or 6, return null.
            default:
                result = null;
                break;
        }
        return result;
    }

}
