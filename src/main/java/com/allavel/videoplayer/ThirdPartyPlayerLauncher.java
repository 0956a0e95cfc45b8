/*
 * Moves playback from the v4 player to the third-party player activity when the dialog is
 * confirmed. It puts every episode url, the valid seconds, the video type, the real-file-path flag
 * and the first episode's referer (when there is one) into the intent. It then starts the new
 * activity and closes the v4 player with a cancelled result.
 */
package com.allavel.videoplayer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class ThirdPartyPlayerLauncher implements DialogInterface.OnClickListener {
    final ThirdPartyPlayerHost host;

    ThirdPartyPlayerLauncher(ThirdPartyPlayerHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(this.host.activity, ThirdPartyVideoPlayerActivity.class);
        ArrayList<String> urls = new ArrayList<>();

        for(int index = 0; index < this.host.activity.episodes.size(); ++index) {
            Uri uri = Uri.parse(this.host.activity.episodes.get(index).url);
            urls.add(uri.toString());
        }

        intent.putExtra("valid", this.host.activity.validSeconds);
        intent.putExtra("videoType", this.host.activity.videoType);
        intent.putExtra("isRealfilepath", this.host.activity.realFilePath);
        // Only the first episode's referer is passed on; the list must not be empty here, or
        // get(0) throws.
        if (this.host.activity.episodes.get(0).referer != null) {
            intent.putExtra("referer", this.host.activity.episodes.get(0).referer);
        }

        intent.putStringArrayListExtra("urls", urls);
        this.host.activity.startActivity(intent);
        this.host.activity.setResult(Activity.RESULT_CANCELED);
        this.host.activity.finish();
    }
}
