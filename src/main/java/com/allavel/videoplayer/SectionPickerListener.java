/*
 * Handles a pick in the section dialog: it closes the dialog, then plays the episode whose index
 * equals the clicked item's position.
 */
package com.allavel.videoplayer;

import android.content.DialogInterface;

import com.allavel.common.Logger;

final class SectionPickerListener implements DialogInterface.OnClickListener {
    final VideoPlayerV4Activity activity;

    SectionPickerListener(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.debug("DIALOG", "DISMISS");
        dialog.dismiss();
        this.activity.playEpisode(which);
    }
}
