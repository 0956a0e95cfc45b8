/*
 * Opens WeiboWebViewActivity with shareType 2 and action "AutoCreateBind", then finishes the login
 * screen so it is not left beneath the web view. It matches the other bind listeners except for
 * that number.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class ShareBindTwoListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	ShareBindTwoListener(NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("shareType", 2);
		intent.setClass(activity.self, WeiboWebViewActivity.class);
		intent.putExtra("action", "AutoCreateBind");
		activity.startActivity(intent);
		activity.self.finish();
	}
}
