/*
 * Dialog button listener that cancels the activity's running download, looked up in
 * DownloadTask.runningTasks by UMOBActivity.getKey, and then finishes the activity.
 */
package cn.obtevel.android.ad;

import android.content.DialogInterface;
import cn.obtevel.android.download.DownloadTask;

/**
 * 取消正在运行的下载任务并关闭activity
 * 
 *
 */
final class DismissAndFinishListener implements DialogInterface.OnClickListener {
	private UMOBActivity activity;

	DismissAndFinishListener(UMOBActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		DownloadTask task = (DownloadTask) DownloadTask.runningTasks
				.get(UMOBActivity.getKey(this.activity));
		// With no task under that key there is nothing to cancel, but the activity still closes.
		if (task != null) {
			task.cancel();
		}
		this.activity.finish();
	}
}
