/*
 * Confirms the download dialog. It starts a PreloadThread and builds an ApkDownloader for the app,
 * then cancels the dialog.
 */
package com.solsalio.View;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.solsalio.loader.PreloadThread;
import com.solsalio.model.AppInfo;
import com.solsalio.b.ApkDownloader;

final class DownloadConfirmListener implements View.OnClickListener{
	
	private final Context context;
	private final AppInfo appInfo;
	private final int downloadMode;
	private final int viewPosition;
	private final AlertDialog alert;
	
	DownloadConfirmListener(Context context, AppInfo appInfo, int downloadMode, int viewPosition, AlertDialog alert){
		this.context= context;
		this.appInfo= appInfo;
		this.downloadMode= downloadMode;
		this.viewPosition= viewPosition;
		this.alert= alert;
	}
	
	@Override  
    public final void onClick(View v) {
		
		// This local hides the field of the same name. PreloadThread gets the value mapped from
		// the static DownloadDialog.dialogMode, while ApkDownloader below gets the field. For
		// example, createDialog called with 5 gives PreloadThread(3, ctx, app, 5, 3, pos) and
		// ApkDownloader(..., 5, pos).
		int downloadMode= DownloadDialog.getDownloadMode();
		// dialogMode is static and read at click time, so it holds the mode of the most recent
		// createDialog call, not necessarily the mode of this dialog.
		PreloadThread loader = new PreloadThread(3, context, appInfo, DownloadDialog.dialogMode, downloadMode, this.viewPosition);
		loader.start();
		
		ApkDownloader ad = new ApkDownloader(context, appInfo.downloadUrl, "正在下载应用", "正在下载应用" + appInfo.name, "", appInfo, this.downloadMode, this.viewPosition);
		
		this.alert.cancel();
	}
	
}
