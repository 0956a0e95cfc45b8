/*
 * Loads the application's system configuration and stores it on the activity as its referer
 * checker, which section playback consults.
 */
package com.allavel.videoplayer;

import com.allavel.common.SystemConfigLoader;

final class LoadConfigTask implements Runnable {
    final VideoPlayerV4Activity activity;

    LoadConfigTask(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.refererChecker = SystemConfigLoader.getInstance(this.activity.getApplication()).getConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
