/*
 * Handles a failed data load for the list activity: it shows a short toast, then lets the activity
 * react through onLoadFailed, whose exceptions are only printed.
 */
package com.allavel.common.activity;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class LoadErrorCallback extends ErrorListener {

	final CommonSeekBarListActivity activity;
	
	LoadErrorCallback(CommonSeekBarListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
		try {
			activity.onLoadFailed();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
