/*
 * Error listener for a login task: whatever the exception, it shows one fixed short toast in the
 * given context and does nothing else.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class LoginErrorHandler extends ErrorListener {

	final NewUserLoginActivity activity;

	LoginErrorHandler(NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
	}
	
}
