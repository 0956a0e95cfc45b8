/*
 * Handler that puts the tip ad on screen. On message 1 it wraps the tip's ad view in a new
 * FrameLayout of the tip's size and adds it to the activity's content at the bottom-right. It then
 * slides the container in from off-screen over six seconds. When the slide ends,
 * CloseIconAnimationListener adds the close icon.
 */
package com.altara.ads;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.altara.ads.internal.AdUtil;

@SuppressLint("HandlerLeak")
final class TipViewHandler extends Handler {
    //广告View展示时所使用的handler对象
    final AdTipView view;

    private TipViewHandler(AdTipView adTipView) {
        view = adTipView;
    }

    /**
     * The byte argument is ignored; it only gives outside callers a reachable constructor, since
     * the one-argument constructor is private.
     */
    TipViewHandler(AdTipView view, byte ignore) {
        this(view);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.container = new FrameLayout(view.activity);
                view.container.addView(view.adView, view.tipWidth, view.tipHeight);
                // -2 is WRAP_CONTENT, so the container takes the tip size given in addView.
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(-2, -2);
                layout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                view.activity.addContentView(view.container, layout);
                //获得屏幕大小
                Rect rect = AdUtil.GetScreenRect(view.activity);
                int screenWidth = rect.width();
                int screenHeight = rect.height();

                //设置广告出现的动画
                TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth, 0.0F, screenHeight, 0.0F);
                translateAnimation.setDuration(6000L);
                translateAnimation.setRepeatCount(0);
                translateAnimation.setFillAfter(true);
                translateAnimation.setFillBefore(true);
                translateAnimation.setAnimationListener(new CloseIconAnimationListener(this));
                view.container.startAnimation(translateAnimation);
                break;
        }

    }
}
