/*
 * Listener for an AdActivity animation. When the animation ends, it starts loading the stored URL
 * into the web view on a LoadUrlThread and shows the close button. The page therefore starts
 * loading only after the animation finishes.
 */
package com.altara.ads;

import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageButton;

final class LoadUrlAnimationListener implements Animation.AnimationListener {
    //用来显示广告的监听器
    final AdActivity activity;
    private final ImageButton button;
    private final WebView webView;
    private final String url;

    LoadUrlAnimationListener(AdActivity activity0, ImageButton icon, WebView view, String s) {
        activity = activity0;
        button = icon;
        webView = view;
        url = s;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onAnimationEnd(final Animation ignore) {
        new LoadUrlThread(this, webView, url).start();
        // The button becomes visible only once the animation is done.
        button.setVisibility(View.VISIBLE);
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
