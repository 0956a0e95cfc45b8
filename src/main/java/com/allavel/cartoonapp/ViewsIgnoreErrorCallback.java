package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.async.ErrorListener;

/**
 * An error of this request changes nothing on the favourites screen; it is only logged.
 */
final class ViewsIgnoreErrorCallback extends ErrorListener {
	final MyViewsActivity activity;

	ViewsIgnoreErrorCallback(MyViewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Logger.verbose("MyViewsActivity", "ignored: " + e);
	}
}
