package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

/**
 * Tells the user that following the series failed.
 */
final class FollowFailCallback extends ErrorListener {
	final FollowClickListener outer;

	FollowFailCallback(FollowClickListener listener) {
		super();
		this.outer = listener;
	}

	@Override
	public final void onError(Context ctx, Exception e) {
		Toast.makeText(this.outer.outer.activity, "追剧失败,请重试!",
				Toast.LENGTH_SHORT).show();
	}
}
