/*
 * Switches the player's scale mode on click: when the activity reports full screen it asks for
 * mode 1, otherwise mode 0.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.ResourceIds;
import com.allavel.common.Logger;

final class FullScreenToggleListener2 implements View.OnClickListener {
    final VideoPlayerV4Activity activity;

    FullScreenToggleListener2(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoView videoView = (VideoView)this.activity.findViewById(ResourceIds.videoView);
        // This listener only reads fullScreen to choose the mode and never writes it; nothing
        // happens when the layout has no video view.
        if (this.activity.fullScreen) {
            if (videoView != null) {
                Logger.verbose(this.activity.logTag, "changing isFullScreen to false");
                this.activity.setScaleMode(1);
            }
        } else if (videoView != null) {
            Logger.verbose(this.activity.logTag, "changing isFullScreen to true");
            this.activity.setScaleMode(0);
        }

    }
}
