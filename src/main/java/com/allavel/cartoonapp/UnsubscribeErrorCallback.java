/*
 * Error listener for the unsubscribe sync; it shows a short retry toast and keeps the subscribed
 * label, so the next tap tries to unsubscribe again.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class UnsubscribeErrorCallback extends ErrorListener {

	final FavoriteClickListener owner;

	UnsubscribeErrorCallback(FavoriteClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onError(Context context,Exception e) {
		Toast.makeText(owner.owner.owner.activityContext,
				"取消追剧失败,请重试!", Toast.LENGTH_SHORT).show();

	}
}
