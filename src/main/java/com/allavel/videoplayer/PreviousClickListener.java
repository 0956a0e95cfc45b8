/*
 * Steps the v4 player back one episode on click, staying on the first episode when already there.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.common.Logger;

final class PreviousClickListener implements View.OnClickListener {
    final VideoPlayerV4Activity activity;

    PreviousClickListener(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.verbose(this.activity.logTag, "click Previous on position " + this.activity.currentIndex);
        VideoPlayerV4Activity owner = this.activity;
        int previous = owner.currentIndex - 1;
        owner.currentIndex = previous;
        // From index 0 the decrement gives -1, so the index is reset to 0 and the first episode
        // plays again.
        if (previous >= 0) {
            this.activity.playEpisode(this.activity.currentIndex);
        } else {
            this.activity.currentIndex = 0;
            this.activity.playEpisode(0);
        }
    }
}
