package cn.obtevel.android.ad;

/**
 * Loads an ad's images or page; the loader then shows the ad.
 */
final class ExtractAdThread implements Runnable {
	private final AdController controller;
	private final AdResponse response;

	ExtractAdThread(AdController controller, AdResponse response) {
		this.controller = controller;
		this.response = response;
	}

	public final void run() {
		new ResourceLoader().load(this.controller, this.response);
	}
}
