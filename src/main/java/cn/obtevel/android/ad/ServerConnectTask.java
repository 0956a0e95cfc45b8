package cn.obtevel.android.ad;

/**
 * The init call to the UMOB master server (after a delay in ms): its answer gives the slot and
 * stat hosts and the refresh interval.
 */
final class ServerConnectTask extends Thread {
	private final AdController controller;
	private final int delay;

	ServerConnectTask(AdController controller, int delay) {
		this.controller = controller;
		this.delay = delay;
	}

	@Override
	public final void run() {
		this.controller.markInitializing();
		try {
			Thread.sleep(this.delay);
		} catch (InterruptedException e) {
			return;
		}
		final AdDetector detector = new AdRequestManager(this.controller).requestDetector(this.controller.getContext());
		UMOBAdView.mainHandler.post(new Runnable() {
			public void run() {
				controller.onInitResponse(detector);
			}
		});
	}
}
