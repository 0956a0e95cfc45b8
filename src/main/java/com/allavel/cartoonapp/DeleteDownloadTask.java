/*
 * Background body of the delete flow; removes the item through the activity's sharer and returns
 * 0. It puts no results, so the success callback has nothing to read.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.DownloadTask2;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class DeleteDownloadTask extends BackgroundTask {
	final DeleteConfirmClickListener confirmListener;
	private final DownloadTask2 item;
	
	DeleteDownloadTask(DeleteConfirmClickListener confirmListener, DownloadTask2 item) {
		this.confirmListener = confirmListener;
		this.item = item;
	}
	
	@Override
	public int run(Context context, Map params) {
		confirmListener.deleteListener.adapter.activity.sharer.deleteTask(item);
		return 0;
	}
}
