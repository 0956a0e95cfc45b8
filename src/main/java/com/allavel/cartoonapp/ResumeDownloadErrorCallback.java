/*
 * Error callback for the resume task; shows a long toast asking the user to check the network and
 * try again, and ignores the exception.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ResumeDownloadErrorCallback extends ErrorListener {
	final ResumeDownloadClickListener clickListener;

	ResumeDownloadErrorCallback(ResumeDownloadClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onError(Context context, Exception ex) {
		Toast.makeText(context, "下载任务续传开启失败，请检查网络并重试", Toast.LENGTH_LONG).show();
	}
}
