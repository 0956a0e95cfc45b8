/*
 * Resumes the v4 player's video when the dialog button it is attached to is clicked, whichever
 * button is reported.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

final class ResumePlaybackListener implements DialogInterface.OnClickListener {
    final VideoPlayerV4Activity activity;

    ResumePlaybackListener(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.videoView.start();
    }
}
