/*
 * Closes the player on click, reporting a cancelled result to the activity that started it.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
    final VideoPlayerV4Activity activity;

    CloseClickListener2(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The result is set before finish() so the caller receives it.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
