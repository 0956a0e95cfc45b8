/*
 * Handles a failed authorization request: it tells the user the network failed, calls
 * AuthorizeWebViewActivity.startCallbackActivity with the owner's owner, then closes the given
 * activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class AuthorizeErrorCallback extends ErrorListener {
	final AuthorizeCallback owner;
	private final Activity activity;

	AuthorizeErrorCallback(AuthorizeCallback owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,授权失败", 0).show();
		AuthorizeWebViewActivity.startCallbackActivity(owner.owner, activity);
		activity.finish();
	}
}
