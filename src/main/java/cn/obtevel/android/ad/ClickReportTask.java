/*
 * Sends one click or view statistic report from its own thread, created by
 * AdRequestManager.sendClickReport. It builds the report JSON through the manager, wraps it for
 * the stat service, and starts an asynchronous request whose ClickReportCallback receives the same
 * plan, material and action ids.
 */
package cn.obtevel.android.ad;

import android.content.Context;
import cn.obtevel.android.ad.log.AdCrypto;
import cn.obtevel.android.ad.log.DownloadTask;
import cn.obtevel.android.ad.log.MediaView;
import cn.obtevel.android.ad.log.Utils;

/**
 * 点击上报线程
 * 
 *
 */
final class ClickReportTask implements Runnable {
	private final Context context;
	private final int actionType;
	private final int matId;
	private final int planId;
	final AdRequestManager requestManager;

	ClickReportTask(AdRequestManager manager, Context context, int planId,
			int matId, int actionType) {
		this.requestManager = manager;
		this.context = context;
		this.planId = planId;
		this.matId = matId;
		this.actionType = actionType;
	}

	@Override
	public final void run() {
		boolean cacheable = false;
		// Only when the controller is not yet paused does the report include stored database rows,
		// and it pauses the controller. A report started while paused sends just its own event.
		if (!this.requestManager.getAdManager().isPaused()) {
			cacheable = true;
			this.requestManager.getAdManager().setPaused(true);
		}

		String httpData = this.requestManager.buildClickRequest(this.context,
				this.planId, this.matId, this.actionType, cacheable);
		String key = AdConfig.getInstance().getAppKey(this.context);
		Context context = this.context;
		byte[] reqData = AdCrypto.buildPayload(context, httpData,
				AdRequestManager.buildKeyJson(key),
				AdRequestManager.statServiceName);
		ClickReportCallback callback = new ClickReportCallback(this,
				this.context, this.planId, this.matId, this.actionType);
		// The device id value from AdConfig is what is passed as the request address below.
		key = AdConfig.getInstance().getDeviceId();
		AdManager.getInstance().ensurePermissions(this.context);
		DownloadTask task = MediaView.createRequest(key, callback, reqData);
		task.setContext(this.context);
		// start() runs the request asynchronously; the result goes to the callback, not back to
		// this thread.
		task.start();
		Utils.logVerbose(AdRequestManager.class,
				"Finish to send click report.");
	}
}
