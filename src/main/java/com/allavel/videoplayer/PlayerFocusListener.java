/*
 * Calls the activity's scheduleHide whenever the watched player view gains or loses focus.
 */
package com.allavel.videoplayer;

import android.view.View;

final class PlayerFocusListener implements View.OnFocusChangeListener {
    final VideoPlayerV4Activity activity;

    PlayerFocusListener(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.activity.scheduleHide();
    }
}
