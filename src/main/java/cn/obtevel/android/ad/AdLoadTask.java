/*
 * Runnable that, when run, hands the stored controller and ad response to a new ResourceLoader to
 * load.
 */
package cn.obtevel.android.ad;

final class AdLoadTask implements Runnable {
	private AdController adManager;
	private final AdResponse adResponse;

	AdLoadTask(AdController adManager, AdResponse adResponse) {
		this.adManager = adManager;
		this.adResponse = adResponse;
	}

	@Override
	public final void run() {
		new ResourceLoader().load(adManager, adResponse);
	}
}
