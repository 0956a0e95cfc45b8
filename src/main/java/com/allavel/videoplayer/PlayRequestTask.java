/*
 * Completion callback that posts a message to the third-party activity's handler once its async
 * work succeeds, carrying the requested section index.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.os.Message;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class PlayRequestTask extends ResultListener {
    final ThirdPartyVideoPlayerActivity activity;
    private final int index;

    PlayRequestTask(ThirdPartyVideoPlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onResult(Context context, Map params) {
        Message msg = Message.obtain(this.activity.handler);
        // Clearing sectionChanging here ends the switch that the handler's code 3 marked as in
        // progress.
        this.activity.sectionChanging = false;
        // -1 starts the external player, any other index switches section
        if (this.index == -1) {
            msg.what = 2;
        } else {
            msg.what = 3;
        }

        // The index travels in arg2, which the handler reads back for both codes.
        msg.arg2 = index;
        msg.sendToTarget();
    }
}
