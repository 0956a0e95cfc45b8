/*
 * Error listener for a login task: whatever the exception, it shows one fixed toast saying the
 * network failed and the login did not succeed, using the context the runner passes in.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class LoginErrorHandler2 extends ErrorListener {
	final UserLoginActivity activity;

	LoginErrorHandler2(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast mToast = Toast.makeText(ctx, "网络问题,登录失败",
				Toast.LENGTH_SHORT);
		mToast.show();
	}
}
