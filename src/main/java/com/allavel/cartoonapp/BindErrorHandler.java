/*
 * Error listener for a binding request made through KaixinLoginListener; any exception shows a
 * short toast saying binding failed because of the network.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class BindErrorHandler extends ErrorListener {

	final KaixinLoginListener owner;

	BindErrorHandler(KaixinLoginListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception error) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT)
				.show();			
	}
}
