package cn.obtevel.android.ad;

/**
 * Tries the refresh again once the controller's init has had time to finish.
 */
final class RetryTask implements Runnable {
	private final AdController controller;

	RetryTask(AdController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.refresh();
	}
}
