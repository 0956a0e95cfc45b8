/*
 * Sends the third-party player back to its first section by switching to url index 0 on each
 * click.
 */
package com.allavel.videoplayer;

import android.view.View;

final class FirstSectionClickListener implements View.OnClickListener {
    final ThirdPartyVideoPlayerActivity activity;

    FirstSectionClickListener(ThirdPartyVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.SwitchPlayUrlTool(0);
    }
}
