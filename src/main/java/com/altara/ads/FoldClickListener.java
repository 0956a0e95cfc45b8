/*
 * Click handler that folds or unfolds the banner by sliding its web view sideways by its own
 * width. The start and end offsets come from the current folded flag, and FoldAnimationListener
 * flips that flag when the one-second slide ends.
 */
package com.altara.ads;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.altara.ads.internal.AdUtil;

final class FoldClickListener implements View.OnClickListener {
    //载入折叠动画的监听器
    final AdView view;

    FoldClickListener(AdView adView) {
        view = adView;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onClick(final View ignore) {
        //设置动画轨迹
        int w = view.webView.getWidth();
        // Example: width 320 and not folded gives 0 to 320, sliding out to the right; folded gives
        // 320 to 0, sliding back into place.
        int x1 = view.folded ? w : 0;
        int x2 = view.folded ? 0 : w;
        int y1 = 0;
        int y2 = 0;
        AdUtil.log("iFold trans: x1=" + x1 + ", x2=" + x2 + ", y=" + y1);
        //设置动画细节
        TranslateAnimation translateAnimation = new TranslateAnimation(x1, x2, y1, y2);
        translateAnimation.setDuration(1000L);
        translateAnimation.setRepeatCount(0);
        // fillAfter keeps the web view at its end offset once the slide stops, so a folded view
        // stays off to the side.
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillBefore(true);
        translateAnimation.setAnimationListener(new FoldAnimationListener(this));
        view.webView.startAnimation(translateAnimation);
        AdUtil.log("iFold animation will start...");
    }
}
