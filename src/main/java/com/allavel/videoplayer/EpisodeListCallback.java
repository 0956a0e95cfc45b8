/*
 * Background task that expands the playlist: it fetches source entries for the first episode's
 * referer and replaces the playlist with one episode per entry, all sharing that referer. The
 * titles array is rebuilt in the same order.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.VideoSourceFetcher;
import com.allavel.common.async.BackgroundTask;

import java.util.ArrayList;
import java.util.Map;

final class EpisodeListCallback extends BackgroundTask {
	
	final VideoPlayerActivity activity;
	
	EpisodeListCallback(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int run(Context context, Map data) {
		// The playlist must already hold at least one episode, and that episode's referer is the
		// page to fetch from.
		ArrayList<String> res = VideoSourceFetcher.fetchFlvInfo(activity.playlist.getFirst().referer, activity.getApplication(), activity.videoType).getEntries();
		String videoFlvReferer = activity.playlist.getFirst().referer;
		// A null or empty result leaves the playlist, titles and start time unchanged.
		if (res!=null && res.size()>0) {
			activity.playlist.clear();
			activity.startTimeMillis = System.currentTimeMillis();
			activity.titles = new CharSequence[res.size()];
			for (int cur=0; cur<res.size(); cur++) {
				// Titles count from 1, so the entry at index 2 is titled 第3节.
				String title = "第"+(cur+1)+"节";
				Episode e =new Episode(activity, title, res.get(cur), videoFlvReferer);
				activity.playlist.add(e);
				activity.titles[cur] = new String(e.title);
			}
		}
		
		return 0;
	}
	
}
