/*
 * Click handler that closes the full-screen ad activity straight away, with no closing animation
 * or listener call.
 */
package com.altara.ads;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    //关闭按钮被点击后的监听器
    final AdFullScreenActivity activity;

    CloseClickListener(AdFullScreenActivity adFullScreenActivity) {
        activity = adFullScreenActivity;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onClick(View ignore) {
        activity.finish();
    }
}
