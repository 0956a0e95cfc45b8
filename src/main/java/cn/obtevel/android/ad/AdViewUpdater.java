/*
 * Runnable that gets the loader for the container's adView and tells it to hide the ad.
 */
package cn.obtevel.android.ad;

/**
 * <p>Hides the ad.</p>
 * 
 *
 */
final class AdViewUpdater implements Runnable {
	private AdContainer container;

	AdViewUpdater(AdContainer container) {
		this.container = container;
	}

	@Override
	public final void run() {
		UMOBAdView.getLoader(this.container.adView).hideAd();
	}
}
