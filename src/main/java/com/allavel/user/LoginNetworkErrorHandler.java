/*
 * Error listener that LoginButtonListener2 attaches to its login runner. Any exception ends in the
 * same short toast reporting a network login failure, with no retry and no navigation.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class LoginNetworkErrorHandler extends ErrorListener {
	final LoginButtonListener2 loginButtonListener;

	LoginNetworkErrorHandler(LoginButtonListener2 loginButtonListener2) {
		loginButtonListener = loginButtonListener2;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast toast = Toast.makeText(ctx, "网络问题,登录失败", Toast.LENGTH_SHORT);
		toast.show();
	}
}
