/*
 * Calls the activity's scheduleHide on every focus change of the watched view, gained or lost
 * alike.
 */
package com.allavel.videoplayer;

import android.view.View;

final class ControllerFocusListener implements View.OnFocusChangeListener {
    final VideoPlayerV4Activity activity;

    ControllerFocusListener(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.activity.scheduleHide();
    }
}
