/*
 * Error listener for the subscribe sync; it shows a short retry toast and leaves the label
 * unchanged, so the next tap tries to subscribe again.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class SubscribeErrorCallback extends ErrorListener {

	final FavoriteClickListener owner;

	SubscribeErrorCallback(final FavoriteClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(owner.owner.owner.activityContext, "追剧失败,请重试!",
				Toast.LENGTH_SHORT).show();
	}
}
