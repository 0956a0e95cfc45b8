/*
 * Listener for the slide-out close animation started by SlideOutClickListener. It hides the close
 * button as the animation starts and finishes the owner's activity when it ends, so the screen
 * closes only after the slide is complete.
 */
package com.altara.ads;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

final class FinishOnAnimationEndListener implements Animation.AnimationListener {
    //使广告画面结束的监听器
    final SlideOutClickListener owner;
    private final ImageButton button;

    FinishOnAnimationEndListener(SlideOutClickListener listener, ImageButton icon) {
        owner = listener;
        button = icon;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onAnimationEnd(final Animation ignore) {
        owner.activity.finish();
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onAnimationRepeat(final Animation ignore) {
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onAnimationStart(final Animation ignore) {
        // Hiding the button first stops it from being tapped again while the ad slides away.
        button.setVisibility(View.INVISIBLE);
    }
}
