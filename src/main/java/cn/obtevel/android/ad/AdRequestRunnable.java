/*
 * Runnable that asks the given AdController to refresh each time it runs.
 */
package cn.obtevel.android.ad;

/**
 * <p>刷新广告的任务</p>
 * 
 *
 */
final class AdRequestRunnable implements Runnable {
	private AdController adManager;

	AdRequestRunnable(AdController adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void run() {
		this.adManager.refresh();
	}

}
