/*
 * Runs after a successful delete. It reaches the activity through the confirm listener, then the
 * delete listener, then the adapter. It then calls showShareDialog and initViews, in that order.
 */
package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class DeleteDownloadSuccessCallback extends ResultListener {
	final DeleteConfirmClickListener confirmListener;

	DeleteDownloadSuccessCallback(DeleteConfirmClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}
	
	@Override
	public void onResult(Context context, Map results) {
		//更新下载任务列表
		confirmListener.deleteListener.adapter.activity.showShareDialog();
		confirmListener.deleteListener.adapter.activity.initViews();
	}
}
