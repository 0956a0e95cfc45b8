package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.async.ErrorListener;

/**
 * A failed configuration request keeps the defaults; it is only logged.
 */
final class SystemConfigErrorCallback extends ErrorListener {
	final MyKSActivity activity;

	SystemConfigErrorCallback(MyKSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Logger.verbose("MyKSActivity", "system config failed: " + e);
	}
}
