package cn.obtevel.android.ad;

/**
 * Marks the ad view's controller clicked, on the main thread.
 */
final class ClickRunnable implements Runnable {
	private final UMOBAdView adView;

	ClickRunnable(UMOBAdView adView) {
		this.adView = adView;
	}

	public final void run() {
		UMOBAdView.getLoader(this.adView).setClicked(true);
	}
}
