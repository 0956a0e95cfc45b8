/*
 * Starts an app download from the detail view. Each click starts a PreloadThread for the app and
 * builds an ApkDownloader with the app's download URL, a "downloading app" caption, the view's
 * pageSize and position 0.
 */
package com.solsalio.View;

import android.view.View;

import com.solsalio.loader.PreloadThread;
import com.solsalio.model.AppInfo;
import com.solsalio.b.ApkDownloader;

/**  
 * 下载应用按钮监听类  
 *  
 */
final class DownloadClickListener implements View.OnClickListener {
	/**所属的详情视图*/
	final AppDetailView host;
	private final AppInfo appInfo;
	
	/**  
     * 构造函数  
     */  
	DownloadClickListener(AppDetailView host, AppInfo appInfo) {
		this.host= host;
		this.appInfo= appInfo;
	}

	/**  
     * 相应监听事件  
     */  
	@Override  
	public final void onClick(View v) {
		PreloadThread loader = new PreloadThread(3, host.context, appInfo, host.pageSize, 2, 0);
		loader.start();
		
		ApkDownloader ad = new ApkDownloader(host.context, appInfo.downloadUrl, "正在下载应用", "正在下载应用" + appInfo.name, "", appInfo, host.pageSize, 0);
	}
	
}
