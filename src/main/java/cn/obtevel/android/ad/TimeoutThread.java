/*
 * Gives a WebViewLoader ten seconds to finish. If by then the load has neither failed nor
 * succeeded, it cancels the load, marks it succeeded and posts a UiRunnable through the loader's
 * context, which must be an Activity.
 */
package cn.obtevel.android.ad;

import android.app.Activity;

final class TimeoutThread extends Thread
{
	private int waitCount = 0;
	final WebViewLoader host;

	TimeoutThread(WebViewLoader paramAdHostView)
	{
		super();
		this.host = paramAdHostView;
	}

	public final void run()
	{
		// Poll once a second, at most ten times.
		while ((this.waitCount < 10) && (!WebViewLoader.isFailed(this.host))) {
			try {
				Thread.sleep(1000L);
				// Only an uninterrupted sleep is counted, so interrupts do not shorten the ten
				// seconds.
				this.waitCount+=1;
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
		}
		// A count of exactly 10 separates a timeout from an early exit after a failure.
		if ((this.waitCount == 10) && (!WebViewLoader.isFailed(this.host)) && (!WebViewLoader.isSucceeded(this.host))) {
			WebViewLoader.cancelLoading(this.host);
			WebViewLoader.markSucceeded(this.host);
			((Activity) WebViewLoader.getContext(this.host)).runOnUiThread(new UiRunnable(this));
		}
	}
}
