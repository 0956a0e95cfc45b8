package com.allavel.cartoonapp;

import android.content.Context;
import android.view.View;

import com.allavel.common.async.ResultListener;

import java.util.Map;

/**
 * Logged in: the favourites are synced and the login offer hides. Not logged in: the favourites
 * stored on the device are listed, with the login offer.
 */
final class LoginCheckSuccessCallback extends ResultListener {
	final MyViewsActivity activity;

	LoginCheckSuccessCallback(MyViewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Context context, Map results) {
		boolean loggedIn = Boolean.TRUE.equals(results.get("loggedIn"));
		activity.findViewById(R.id.loginBtn).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		activity.findViewById(R.id.tipsTxt).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		if (loggedIn) {
			activity.syncAndLoad();
		} else {
			activity.loadFavorites();
		}
	}
}
