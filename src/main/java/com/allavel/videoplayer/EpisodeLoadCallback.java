package com.allavel.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;

import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.async.ResultListener;

import java.util.Map;

/**
 * Shows title and referer link for the episode at position, resolves its URL off the UI thread,
 * then back on the UI thread sets it on the view and applies resume, autoplay and controls settings.
 */
final class EpisodeLoadCallback extends ResultListener {
	
	final VideoPlayerActivity activity;
	private final int position;
	
	EpisodeLoadCallback(VideoPlayerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onResult(Context context, Map data) {
		Logger.verbose(activity.logTag, "loading "+activity.playlist.get(position).url);
		String titleText = activity.playlist.get(position).title + "/共" + activity.playlist.size() + "节";

		if (activity.assetName==null || activity.assetName.trim().length()<=0) {
			// do nothing
		} else {
			titleText+=" "+activity.assetName;
		}
		
		activity.titleText.setText(titleText);
	
		if (activity.playlist.get(position).referer != null) {
			// The referer is HTML-escaped because it is inserted into markup for Html.fromHtml.
			String referer = TextUtils.htmlEncode(activity.playlist.get(position).referer);
			activity.urlText.setText(Html.fromHtml("<a href=\"" + referer + "\" link=\"#FFFFFF\">" + referer + "</a>"));
			activity.urlText.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		final String videoUri = activity.playlist.get(position).url;
		Logger.verbose(activity.logTag, "loading real url: "+videoUri);
		// The redirects are followed on the activity's loader thread, off the UI thread; the
		// episode is then set on the UI thread. The index moves at once, as in loadEpisode.
		activity.currentIndex = position;
		activity.episodeLoader.execute(new Runnable() {
			@Override
			public void run() {
				final String realUri = activity.resolveRealUrl(videoUri);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.videoView.setVideoUri(Uri.parse(realUri));
						
						ProgressBar progressBar = (ProgressBar)activity.controlsView.findViewById(ResourceIds.loadingProgress);
						if (progressBar!=null) progressBar.setVisibility(View.VISIBLE);

						// Both calls are recorded as pending and applied in the prepared callback.
						if (activity.resumePosition > 0) {
							activity.videoView.seekTo(activity.resumePosition);
						}
						if (activity.autoPlay) {
							activity.videoView.start();
						}
						if (activity.getString(StringIds.showControlsOnLoad)!=null && activity.getString(StringIds.showControlsOnLoad).equals("true")) {
							activity.showControls();
						}
					}
				});
			}
		});
	}
	
}
