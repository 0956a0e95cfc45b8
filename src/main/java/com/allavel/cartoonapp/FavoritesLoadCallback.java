package com.allavel.cartoonapp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.allavel.common.async.ResultListener;

import java.util.Map;

/**
 * The empty favourites list offers the login when no user is logged in.
 */
final class FavoritesLoadCallback extends ResultListener {
	final MyViewsActivity activity;
	private final TextView emptyView;

	FavoritesLoadCallback(MyViewsActivity activity, TextView emptyView) {
		this.activity = activity;
		this.emptyView = emptyView;
	}

	@Override
	public final void onResult(Context context, Map results) {
		String username = (String) results.get("username");
		boolean loggedIn = username != null && username.trim().length() > 0;
		activity.findViewById(R.id.loginBtn).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		activity.findViewById(R.id.tipsTxt).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		emptyView.setText(activity.getString(R.string.favorites_empty));
	}
}
