/*
 * Error listener that closes the activity's progress dialog if there is one and shows the
 * lasttime_media_error text; the 0 is Toast.LENGTH_SHORT.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class LoadErrorCallback extends ErrorListener {

	final MovieAssetActivity owner;

	LoadErrorCallback(MovieAssetActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception e) {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}

		Toast.makeText(owner.activityContext,
				owner.getString(R.string.lasttime_media_error), 0).show();
	}
}
