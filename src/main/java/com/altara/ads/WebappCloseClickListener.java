/*
 * Click handler for the web app screen's close button; it finishes WebappActivity with no further
 * steps.
 */
package com.altara.ads;

import android.view.View;

final class WebappCloseClickListener implements View.OnClickListener {
    //实现关闭功能
    final WebappActivity activity;

    WebappCloseClickListener(WebappActivity webappActivity) {
        activity = webappActivity;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final void onClick(View ignore) {
        activity.finish();
    }
}
