/*
 * Logs the activity's needOneByOne flag at verbose level under the activity's TAG, then opens
 * WeiboPromptActivity; the flag is not passed to the new activity.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.common.Logger;

final class PromptClickListener implements View.OnClickListener {
	final UserBindShareActivity activity;

	PromptClickListener(UserBindShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Logger.verbose(activity.TAG, "needonebyone is " + activity.needOneByOne);
		Intent intent = new Intent();
		intent.setClass(activity.activity, WeiboPromptActivity.class);
		activity.startActivity(intent);
	}
}
