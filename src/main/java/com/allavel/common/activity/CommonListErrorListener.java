/*
 * Error callback for CommonListActivity's asynchronous load: it runs on the main thread, shows a
 * short toast and then calls the activity's onLoadFailed hook.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class CommonListErrorListener extends ErrorListener {
	
	final CommonListActivity activity;
	
	CommonListErrorListener(CommonListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context context, Exception ex) {
		Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
		activity.onLoadFailed();
	}
	
}
