/*
 * Listener for the banner's fold animation, started by FoldClickListener. The folded flag is
 * flipped only when the animation ends. So while the animation runs, folded still holds the state
 * from before the click. At the end the expand button's image is set to match the new state.
 */
package com.altara.ads;

import android.view.View;
import android.view.animation.Animation;

import com.altara.ads.internal.AdUtil;

final class FoldAnimationListener implements Animation.AnimationListener {
    //动画完成后，监听展开折叠情况
    final FoldClickListener parent;

    FoldAnimationListener(FoldClickListener foldClickListener) {
        parent = foldClickListener;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onAnimationEnd(final Animation ignore) {
        // Example: folded = false when the click slides the web view out; at the end it becomes
        // true and the button shows expand_off_up.png.
        parent.view.folded = !parent.view.folded;
        if (parent.view.folded) {
            parent.view.expandButton.setImageBitmap(parent.view.adContext.getBitmap("expand_off_up.png"));
        } else {
            parent.view.expandButton.setImageBitmap(parent.view.adContext.getBitmap("expand_on_up.png"));
        }
        AdUtil.log("iFold trans end. isFolded=" + parent.view.folded);
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onAnimationRepeat(final Animation ignore) {
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onAnimationStart(final Animation ignore) {
        AdUtil.log("iFold trans start. isFolded=" + parent.view.folded);
        // When folded is still true at the start, the web view is sliding back in, so it must be
        // made visible before it moves.
        if (parent.view.folded) {
            parent.view.webView.setVisibility(View.VISIBLE);
        }
    }
}
