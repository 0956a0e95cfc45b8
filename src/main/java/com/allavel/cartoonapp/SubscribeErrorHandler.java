/*
 * On a failed subscribe request, shows a short toast with a fixed failure message, using
 * owner.activity cast to AssetActivity; any other type makes the cast throw.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class SubscribeErrorHandler extends ErrorListener {
	final ActivityHolder owner;

	SubscribeErrorHandler(ActivityHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context ctx, Exception e)
	{
		Toast.makeText(((AssetActivity)owner.activity).activity, "追剧失败,请重试!",Toast.LENGTH_SHORT).show();
	}
}
