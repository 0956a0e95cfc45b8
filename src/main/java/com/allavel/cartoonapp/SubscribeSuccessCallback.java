/*
 * After a successful subscribe sync, it shows a toast and switches the button to subscribe_text2,
 * so the next tap in FavoriteClickListener unsubscribes. It also sets the shared
 * FavoriteService.needRefresh flag.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class SubscribeSuccessCallback extends ResultListener {

	final FavoriteClickListener owner;
	private final Button button;

	SubscribeSuccessCallback(FavoriteClickListener owner,Button button) {
		super();
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void onResult(Context context, Map params) {
		Toast.makeText(owner.owner.owner.activityContext, "追剧成功!",
				Toast.LENGTH_SHORT).show();
		button.setText(owner.owner.owner.getString(R.string.subscribe_text2));
		FavoriteService.needRefresh=true;
	}
}
