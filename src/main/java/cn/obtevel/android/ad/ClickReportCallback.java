package cn.obtevel.android.ad;

import android.content.Context;
import cn.obtevel.android.ad.log.DownloadTask;

/**
 * After a stat report: when the server took it, the stats it carried are cleared; when not, the
 * event is counted in the stat table so that the next report carries it.
 */
final class ClickReportCallback implements DownloadCallback {
	private final ClickReportTask task;
	private final Context context;
	private final int planId;
	private final int matId;
	private final int actionType;

	ClickReportCallback(ClickReportTask task, Context context, int planId, int matId, int actionType) {
		this.task = task;
		this.context = context;
		this.planId = planId;
		this.matId = matId;
		this.actionType = actionType;
	}

	public final void onDownloadComplete(DownloadTask request) {
		AdDatabase database = AdDatabase.getInstance(this.context);
		if (request.getStatusCode() >= 200 && request.getStatusCode() < 300) {
			database.clearStats();
		} else if (this.planId != -1 && this.matId != -1) {
			database.recordStat(this.planId, this.matId, this.actionType);
		}
		this.task.requestManager.getAdManager().setPaused(false);
	}
}
