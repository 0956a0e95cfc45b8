package cn.obtevel.android.ad;

/**
 * Reports, on the main thread, a web ad whose page did not load in time.
 */
final class UiRunnable implements Runnable {
	private final TimeoutThread thread;

	UiRunnable(TimeoutThread thread) {
		this.thread = thread;
	}

	public final void run() {
		WebViewLoader.callFailure(this.thread.host);
	}
}
