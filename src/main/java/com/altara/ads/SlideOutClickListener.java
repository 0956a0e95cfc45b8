/*
 * Click handler for the close button of AdActivity. It slides the activity's container down by the
 * screen height over one second. FinishOnAnimationEndListener hides the button at the start of the
 * slide and finishes the activity at the end.
 */
package com.altara.ads;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.altara.ads.internal.AdUtil;

final class SlideOutClickListener implements View.OnClickListener {
    // 点击关闭按钮后将广告画面向下滑出屏幕，动画结束后关闭
    final AdActivity activity;
    private final ImageButton button;

    SlideOutClickListener(final AdActivity adActivity, ImageButton icon) {
        activity = adActivity;
        button = icon;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onClick(final View ignore) {
        //获得屏幕大小
        Rect rect = AdUtil.GetScreenRect(activity);
        // The slide distance is the full screen height, so the container ends fully below the
        // screen.
        int height = rect.height();
        //设置关闭动画
        TranslateAnimation closeAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, height);
        closeAnimation.setDuration(1000L);
        closeAnimation.setRepeatCount(0);
        closeAnimation.setAnimationListener(new FinishOnAnimationEndListener(this, button));
        activity.container.setAnimation(closeAnimation);
        activity.container.setBackgroundColor(android.R.color.transparent);
        // setAnimation only attaches the animation, so startNow is needed to start it.
        closeAnimation.startNow();
    }
}
