/*
 * Opens the full-screen list activity from the detail view.
 */
package com.solsalio.View;

import android.content.Intent;
import android.view.View;

/**  
 * 按列表格式展示广告信息  
 *  
 */
final class OpenListClickListener implements View.OnClickListener {
	final AppDetailView host;

	/**  
     * 构造函数  
     */  
	OpenListClickListener(AppDetailView host) {
		this.host= host;
	}

	/**  
     * 相应监听事件  
     */  
	@Override  
	public final void onClick(View v) {
		try {
			// The target class is looked up by its name at run time. If it cannot be found, the
			// stack trace is printed and no activity starts.
			Intent it = new Intent(host.context, Class.forName("com.solsalio.View.ListCurtainActivity"));
			host.context.startActivity(it);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
