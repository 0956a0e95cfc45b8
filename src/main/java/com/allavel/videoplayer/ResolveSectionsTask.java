/*
 * Background step that resolves the first episode's referer page into its play urls; when any come
 * back, it replaces the episode list with one section per url, each titled by its number and
 * sharing that referer.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.VideoSourceFetcher;
import com.allavel.common.async.BackgroundTask;

import java.util.ArrayList;
import java.util.Map;

final class ResolveSectionsTask extends BackgroundTask {
    final VideoPlayerV4Activity activity;

    ResolveSectionsTask(VideoPlayerV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int run(Context context, Map params) {
        ArrayList playUrls = VideoSourceFetcher.fetchFlvInfo(this.activity.episodes.getFirst().referer, this.activity.getApplication(), this.activity.videoType).getEntries();
        // The referer is read before the list is cleared, since clearing removes the first
        // episode.
        String referer = this.activity.episodes.getFirst().referer;
        if (playUrls != null && playUrls.size() > 0) {
            this.activity.episodes.clear();
            this.activity.startTime = System.currentTimeMillis();
            this.activity.episodeTitles = new CharSequence[playUrls.size()];

            for(int index = 0; index < playUrls.size(); ++index) {
                // Titles are one-based, e.g. the third url becomes "第3节".
                String title = "第" + (index + 1) + "节";
                VideoSection section = new VideoSection(this.activity, title, (String)playUrls.get(index), referer);
                this.activity.episodes.add(section);
                this.activity.episodeTitles[index] = new String(section.title);
            }
        }

        return 0;
    }
}
