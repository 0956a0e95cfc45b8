/*
 * Background body of the resume flow; calls the sharer's resumeTask on the item, stores the return
 * value under "result" for the success callback, and returns 0.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.DownloadTask2;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class ResumeDownloadTask extends BackgroundTask {
	final ResumeDownloadClickListener clickListener;
	private final DownloadTask2 item;
	
	ResumeDownloadTask(ResumeDownloadClickListener clickListener, DownloadTask2 item) {
		this.clickListener = clickListener;
		this.item = item;
	}
	
	@Override
	public int run(Context context, Map params) {
		putResult("result", clickListener.adapter.activity.sharer.resumeTask(item));
		return 0;
	}
}
