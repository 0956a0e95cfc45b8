/*
 * Updates the shared progress view for the APK download. Message 0 sets the bar's maximum and
 * position, 1 moves the position, 2 dismisses the dialog and installs the APK at the path in obj,
 * and -1 shows a failure text.
 */
package com.allavel.common;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.ResourceIds;

final class UpdateProgressHandler extends Handler {
	@Override
	@SuppressWarnings("unused")
	public final void handleMessage(Message msg) {
		ProgressBar progress = (ProgressBar)UpdateUtil.progressView.findViewById(ResourceIds.updateProgressBar);
		TextView text = (TextView)UpdateUtil.progressView.findViewById(ResourceIds.updateProgressText);
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0: // 正在下载apk
				progress.setMax(UpdateUtil.contentLength);
				int i = (Integer)msg.obj;
				progress.setProgress(i);
				// Integer percent of contentLength, e.g. 512 of 2048 bytes shows 25%;
				// contentLength must be non-zero before message 0 or 1 arrives.
				text.setText("下载进度：" + (i*100)/UpdateUtil.contentLength + "%");
				break;
			case 1: // 更新下载进度
				i = (Integer)msg.obj;
				progress.setProgress(i);
				text.setText("下载进度：" + (i*100)/UpdateUtil.contentLength + "%");
				break;
			case 2: // 更新完成，调用安装程序
				String appName = (String)msg.obj;
				text.setText("更新下载完成");
				if (UpdateUtil.updateDialog != null) UpdateUtil.updateDialog.dismiss();
				UpdateUtil.installApk(appName);
				break;
			case -1: // apk下载错误
				text.setText("下载更新失败，请检查网络");
				break;
			}
		}
		super.handleMessage(msg);
	}
}
