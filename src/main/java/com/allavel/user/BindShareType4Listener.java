/*
 * Sends the user from the login screen to WeiboWebViewActivity with shareType 4 and action
 * "AutoCreateBind" as extras, then finishes the login activity so it does not stay open behind it.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class BindShareType4Listener implements View.OnClickListener {
	final UserLoginActivity activity;

	BindShareType4Listener(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("shareType", 4);
		intent.setClass(activity.selfActivity, WeiboWebViewActivity.class);
		intent.putExtra("action", "AutoCreateBind");
		activity.startActivity(intent);
		activity.selfActivity.finish();
	}
}
