/*
 * Error listener for the register runner. Every exception gives the same fixed toast reporting a
 * network registration failure, and the form stays open because nothing is finished.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class RegisterErrorHandler extends ErrorListener {
	final RegisterButtonListener registerButtonListener;

	RegisterErrorHandler(RegisterButtonListener registerButtonListener2) {
		registerButtonListener = registerButtonListener2;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast mTast = Toast.makeText(ctx, "网络问题,注册失败", Toast.LENGTH_SHORT);
		mTast.show();
	}
}
