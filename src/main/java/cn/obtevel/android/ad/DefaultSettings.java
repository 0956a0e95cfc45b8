/*
 * Dialog click listener that shows a short "开始下载" toast and starts downloading the URL given at
 * construction through ActionHandler's static helpers.
 */
package cn.obtevel.android.ad;

import android.content.DialogInterface;
import android.widget.Toast;

final class DefaultSettings implements DialogInterface.OnClickListener {
	/**
	 * 构造方法
	 * 
	 * @param handler 持有者
	 * @param url 下载URL
	 */
	DefaultSettings(ActionHandler handler, String url) {
		this.owner = handler;
		this.url = url;
	}
	
	@Override
	public final void onClick(DialogInterface di, int i) {
		Toast.makeText(ActionHandler.getContext(this.owner), "开始下载",
				Toast.LENGTH_SHORT).show();
		ActionHandler.startDownload(this.owner, this.url);
	}
	
	// members
	/**
	 * 持有者
	 */
	private ActionHandler owner = null;
	/**
	 * 下载URL
	 */
	private final String url;
}
