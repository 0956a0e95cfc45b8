/*
 * Shows the message of any error reported by an async task of the third-party player as a long
 * toast, in the context the task passes in.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ThirdPartyErrorToast extends ErrorListener {
    final ThirdPartyVideoPlayerActivity activity;

    ThirdPartyErrorToast(ThirdPartyVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Context context, Exception e) {
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
