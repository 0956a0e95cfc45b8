/*
 * Runs when the binding task fails with an exception and only shows a network-failure toast; the
 * views are left as they were.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class BindAccountErrorCallback extends ErrorListener {
	final BindAccountConfirmListener owner;

	BindAccountErrorCallback(BindAccountConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,绑定失败", 0).show();
	}
}
