/*
 * Plays one section of the v4 player once its async preparation has finished. It shows the section
 * title with the section count and asset name, and links the section's referer page. It then picks
 * the playback uri: network urls whose referer the configuration marks as type 1 go through the
 * local proxy server, and every other url is played directly. Afterwards it records the section as
 * current, seeks to any saved position and starts playback if the activity asks for it.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import com.allavel.ResourceIds;
import com.allavel.common.Logger;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class PlaySectionTask extends ResultListener {
    final VideoPlayerV4Activity activity;
    private final int index;

    PlaySectionTask(VideoPlayerV4Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onResult(Context context, Map params) {
        Logger.verbose(this.activity.logTag, "loading " + this.activity.episodes.get(this.index).url);
        // For example, section title T in a list of 5 with asset name A gives "T/共5节 A"; a blank
        // or whitespace-only asset name adds nothing.
        String title = this.activity.episodes.get(this.index).title + "/共" + this.activity.episodes.size() + "节";
        if (this.activity.assetName != null && this.activity.assetName.trim().length() > 0) {
            title = title + " " + this.activity.assetName;
        }

        this.activity.infoTitleView.setText(title);
        if (this.activity.episodes.get(this.index).referer != null) {
            this.activity.urlView.setText(Html.fromHtml("<a href=\"" + this.activity.episodes.get(this.index).referer + "\" link=\"#FFFFFF\">" + this.activity.episodes.get(this.index).referer + "</a>"));
            this.activity.urlView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        String url = this.activity.episodes.get(this.index).url;
        Logger.verbose(this.activity.logTag, "loading real url: " + url);
        // All four conditions must hold; while no config has loaded (refererChecker null) the url
        // is played directly.
        if (this.activity.episodes.get(this.index).referer != null && URLUtil.isNetworkUrl(url) && this.activity.refererChecker != null && this.activity.refererChecker.getTypeIdForUrl(this.activity.episodes.get(this.index).referer) == 1) {
            Logger.verbose(this.activity.logTag, "uses referer");
            // play through the local proxy, which adds the referer to the request
            this.activity.proxyServer.setProperty(url, this.activity.episodes.get(this.index).referer);
            this.activity.videoView.setVideoUri(Uri.parse("http://127.0.0.1:" + this.activity.proxyServer.getPort() + "/" + url));
        } else {
            this.activity.videoView.setVideoUri(Uri.parse(url));
        }

        LinearLayout layout = (LinearLayout)this.activity.findViewById(ResourceIds.playerInfoLayout);
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }

        this.activity.currentIndex = this.index;
        // Zero means no saved position, so the section plays from its start.
        if (this.activity.savedPosition > 0) {
            this.activity.videoView.seekTo(this.activity.savedPosition);
        }

        if (this.activity.playOnResume) {
            this.activity.videoView.start();
        }

    }
}
