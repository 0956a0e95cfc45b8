package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

/**
 * A failed sync is reported, and the favourites stored on the device are listed.
 */
final class LoginErrorToastCallback extends ErrorListener {
	final MyViewsActivity activity;

	LoginErrorToastCallback(MyViewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(activity, activity.getString(R.string.favorites_sync_failed), Toast.LENGTH_SHORT).show();
		activity.loadFavorites();
	}
}
