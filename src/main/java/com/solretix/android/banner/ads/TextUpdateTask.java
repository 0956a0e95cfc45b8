/*
 * Swaps the ExpandedAd to a new url. The player is released first and the url stored before
 * initPlayer and playVideo run.
 */
package com.solretix.android.banner.ads;

final class TextUpdateTask implements Runnable {
	final ExpandedAd owner;
	final String text;

	TextUpdateTask(ExpandedAd expandedAd, String url) {
		owner = expandedAd;
		text = url;
	}

	@Override
	public final void run() {
		owner.releaseMediaPlayer();
		owner.url = text;
		owner.initPlayer();
		owner.playVideo();
	}
}
