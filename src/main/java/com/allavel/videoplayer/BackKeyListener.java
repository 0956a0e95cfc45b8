/*
 * Closes the activity's controls popup when the Back key arrives while that popup is showing.
 */
package com.allavel.videoplayer;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final VideoPlayerV4Activity activity;

    BackKeyListener(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.activity.controlsPopup != null && this.activity.controlsPopup.isShowing()) {
            this.activity.hideControls();
        }

        // Returning false leaves the key unconsumed, so Back still gets its default handling.
        return false;
    }
}
