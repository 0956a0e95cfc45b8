/*
 * Animation listener for the tip view's slide-in. When the slide-in ends, the tip's ad view
 * creates its close icon, so the icon appears only once the ad has arrived in place.
 */
package com.altara.ads;

import android.view.animation.Animation;

final class CloseIconAnimationListener implements Animation.AnimationListener {
    //广告出现动画结束后创建关闭图标的监听器
    final TipViewHandler parent;

    CloseIconAnimationListener(TipViewHandler tipViewHandler) {
        parent = tipViewHandler;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onAnimationEnd(final Animation ignore) {
        // Reached through the handler's view and then its adView.
        parent.view.adView.CreateCloseIcon();
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onAnimationRepeat(final Animation ignore) {
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onAnimationStart(final Animation ignore) {
    }
}
