/*
 * Handles the share type 2 button. An existing binding goes to startShareBinding with the web
 * share button ids; otherwise WeiboWebViewActivity opens with action UserBindShare and
 * UserForVideoActivity named as the callback activity.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.ResourceIds;

final class ShareBindClickListener2 implements View.OnClickListener {
	final UserForVideoActivity activity;
	
	ShareBindClickListener2(UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	    AccountManager2.getInstance();
		if (AccountManager2.hasShareBinding(2, activity.activity)) {
			UserForVideoActivity.startShareBinding(activity, 2, ResourceIds.webShareBindButton, ResourceIds.webShareRegisterButton);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity.activity, WeiboWebViewActivity.class);
			intent.putExtra("action", "UserBindShare");
			intent.putExtra("callbackActivity", "com.allavel.user.UserForVideoActivity");
			activity.startActivity(intent);
		}
	}
}
