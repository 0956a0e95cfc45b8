/*
 * Finishes the activity behind the detail view on click; host.context must be an Activity, or the
 * cast throws.
 */
package com.solsalio.View;

import android.app.Activity;
import android.view.View;

/**  
 * 按钮监听类  
 *  
 */
final class CloseClickListener implements View.OnClickListener {
	final AppDetailView host;

	/**  
     * 构造函数  
     */  
	CloseClickListener(AppDetailView host) {
		this.host= host;
	}
	
	/**  
     * 相应监听事件  
     */  
	@Override  
	public final void onClick(View v) {
		((Activity) host.context).finish();
	}
}
