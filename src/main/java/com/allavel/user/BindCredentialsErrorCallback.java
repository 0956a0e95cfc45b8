/*
 * Shows a network-failure toast when the credentials bind task raises an error; the exception
 * itself is neither inspected nor logged.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class BindCredentialsErrorCallback extends ErrorListener {
	final BindCredentialsDialogListener owner;
	
	BindCredentialsErrorCallback(BindCredentialsDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
	}
};
