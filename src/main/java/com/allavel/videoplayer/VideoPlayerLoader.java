/*
 * Runnable that loads the application's system config into the activity's mediaHelper; on failure
 * it prints the stack trace and leaves mediaHelper unchanged.
 */
package com.allavel.videoplayer;

import com.allavel.common.SystemConfigLoader;

final class VideoPlayerLoader implements Runnable {
	
	final VideoPlayerActivity activity;
	
	VideoPlayerLoader(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			activity.mediaHelper = SystemConfigLoader.getInstance(activity.getApplication()).getConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
