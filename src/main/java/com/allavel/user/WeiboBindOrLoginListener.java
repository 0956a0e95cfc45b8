/*
 * Chooses the Weibo login path by package name. If the lowercased package name contains
 * "weibo.shortgaoxiao", it goes straight to web authorization with shareType 1 and closes the
 * login screen. Otherwise it sets loginType 1 and shows dialog 1.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class WeiboBindOrLoginListener implements View.OnClickListener {
	final UserLoginActivity activity;

	WeiboBindOrLoginListener(UserLoginActivity userLoginActivity) {
		activity = userLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selfActivity.getPackageName().trim().toLowerCase()
				.contains("weibo.shortgaoxiao")) {
			Intent intent = new Intent();
			intent.putExtra("shareType", 1);
			intent.setClass(activity.selfActivity, WeiboWebViewActivity.class);
			intent.putExtra("action", "AutoCreateBind");
			activity.startActivity(intent);
			activity.selfActivity.finish();
		} else {
			activity.loginType = 1;
			activity.showDialog(activity.loginType);
		}
	}

}
