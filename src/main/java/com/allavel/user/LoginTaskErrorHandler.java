/*
 * Error listener for the LoginTask started by LoginButtonListener; any exception produces the same
 * fixed short toast and nothing else happens.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class LoginTaskErrorHandler extends ErrorListener {
	
	final LoginButtonListener owner; 
	
	LoginTaskErrorHandler(LoginButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(ctx, "网络问题,登录失败", Toast.LENGTH_SHORT).show();
	}

}
