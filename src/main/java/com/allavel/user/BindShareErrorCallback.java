/*
 * Shows a network-failure toast when the share bind task fails; the exception is not examined.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class BindShareErrorCallback extends ErrorListener {
	final BindShareSubmitListener owner;
	
	BindShareErrorCallback(BindShareSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
	}
};
