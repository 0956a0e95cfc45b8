/*
 * When run, calls resumeVideo on the given ExpandedAd, so the resume can be posted to a handler or
 * view.
 */
package com.solretix.android.banner.ads;

final class PostRunnable implements Runnable {
	final ExpandedAd expandedAd;

	PostRunnable(ExpandedAd expandedAd) {
		this.expandedAd = expandedAd;
	}

	@Override
	public final void run() {
		this.expandedAd.resumeVideo();
	}
}
