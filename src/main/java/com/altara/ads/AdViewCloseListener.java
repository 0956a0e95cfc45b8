/*
 * Click handler for the banner's close button: it hides the view and sends message 6 so the view's
 * handler tears the ad down.
 */
package com.altara.ads;

import android.os.Message;
import android.view.View;

import com.altara.ads.internal.AdUtil;

final class AdViewCloseListener implements View.OnClickListener {
    //关闭按钮被点击之后隐藏广告并通知关闭
    final AdView view;

    AdViewCloseListener(AdView adView) {
        view = adView;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onClick(final View ignore) {
        view.setVisibility(View.GONE);
        Message message = Message.obtain();
        // Message 6 is handled by AdViewHandler: it cancels the refresh, notifies dismissal and
        // destroys the web view.
        message.what = 6;
        view.handler.sendMessage(message);
        AdUtil.log("AdView closed.");
    }
}
