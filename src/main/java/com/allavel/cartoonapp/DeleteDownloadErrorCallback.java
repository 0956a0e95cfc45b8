/*
 * Error callback for the delete task; shows a long toast saying the download task could not be
 * deleted, and ignores the exception.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class DeleteDownloadErrorCallback extends ErrorListener {
	final DeleteConfirmClickListener confirmListener;

	DeleteDownloadErrorCallback(DeleteConfirmClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}
	
	@Override
	public void onError(Context context, Exception ex) {
		Toast.makeText(context, "下载任务删除失败", Toast.LENGTH_LONG).show();
	}
}
