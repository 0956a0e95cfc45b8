/*
 * Error listener for the system config load that shows a short toast on the context it was built
 * with, not on the application argument passed to onError.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class LoadSystemConfigErrorCallback extends ErrorListener{
	
	LoadSystemConfigErrorCallback(PreferenceSettingActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public void onError(Context application, Exception e) {
		Toast.makeText(context, "载入系统配置信息异常,请检查网络或磁盘状态!", Toast.LENGTH_SHORT).show();
	}
	
	private final PreferenceSettingActivity activity;
	private final Context context;
	
}
