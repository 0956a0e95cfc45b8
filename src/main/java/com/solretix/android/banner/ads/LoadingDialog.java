/*
 * Builds a cancelable horizontal progress dialog and starts a ProgressThread that reports through
 * a ProgressHandler bound to this object. showProgressDialog does not call show() itself; it
 * returns the dialog, or null if building it threw.
 */
package com.solretix.android.banner.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/**
 * 加载进度对话框
 *
 */
final class LoadingDialog {
	
	ProgressDialog progressDialog;
	ProgressThread loadTask;
	final Handler handler = new ProgressHandler(this);
	
	private Context context;
	
	public LoadingDialog(Context context) {
		this.context = context;
	}
	
	protected final ProgressDialog showProgressDialog() {
		try {
			progressDialog = new ProgressDialog(context); 
			progressDialog.setTitle("winads"); 
			progressDialog.setMessage("正在加载");
			progressDialog.setIndeterminate(false); // 设置是否为明确的进度
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			
			// The dialog field is already set when the thread starts.
			loadTask = new ProgressThread(this, handler);
			loadTask.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressDialog;
	}
}
