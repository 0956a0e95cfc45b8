/*
 * Shown when the unbind task fails with an exception: it only shows a network-failure toast, so
 * the rows keep their bound look.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class UnbindShareErrorCallback extends ErrorListener {
	final UnbindShareConfirmListener owner;

	UnbindShareErrorCallback(UnbindShareConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,取消绑定失败", 0).show();
	}
}
