package cn.obtevel.android.ad;

/**
 * Requests one ad from the slot server and hands the answer to the controller.
 */
final class AdFetchThread extends Thread {
	private final AdController controller;

	AdFetchThread(AdController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		AdRequestManager manager = new AdRequestManager(this.controller);
		AdResponse response = manager.requestAd(this.controller.getContext());
		int code = manager.getHttpTask() == null ? 0 : manager.getHttpTask().getStatusCode();
		this.controller.onAdResponse(response, code);
	}
}
