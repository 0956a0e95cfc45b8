/*
 * Plays the chosen episode for the v4 player and then calls the activity's scheduleHide.
 */
package com.allavel.videoplayer;

final class SectionSelectListener implements SectionSelectionCallback {
    final VideoPlayerV4Activity activity;

    SectionSelectListener(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSectionSelected(int index) {
        this.activity.playEpisode(index);
        this.activity.scheduleHide();
    }
}
