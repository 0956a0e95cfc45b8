/*
 * Sends the third-party player to its last section on each click, passing the index of the final
 * url; an empty list gives -1.
 */
package com.allavel.videoplayer;

import android.view.View;

final class LastSectionClickListener implements View.OnClickListener {
    final ThirdPartyVideoPlayerActivity activity;

    LastSectionClickListener(ThirdPartyVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.SwitchPlayUrlTool(this.activity.urls.size() - 1);
    }
}
