/*
 * Handles a tap on a share follow row. If a binding is stored for the tag's share type, it runs
 * ShareFollowTask and ShareFollowCallback with no progress message or error listener; otherwise it
 * asks the user to bind that site first.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

import com.allavel.common.async.AsyncTaskRunner;

final class ShareItemClickListener implements View.OnClickListener {
	final UserActivity activity;

	ShareItemClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AccountManager2 userManager = AccountManager2
				.getInstance();
		// As with the bind rows, the view tag must parse as an integer share type.
		int shareType = Integer.parseInt(v.getTag().toString());
		ShareInfo bindInfo = userManager.getBinding(shareType);
		// 如果绑定了，就直接关注
		if (bindInfo != null) {
			AsyncTaskRunner taskRunner = new AsyncTaskRunner(activity.activity);
			taskRunner.setTask(new ShareFollowTask(this, userManager, bindInfo));
			taskRunner.setOnResultListener(new ShareFollowCallback(this,
					shareType, bindInfo));
			taskRunner.execute();
		}
		// 若尚未绑定，则提示先进行账户绑定
		else {
			// Only types 1 to 4 have a prompt; an unbound row of any other type gets no feedback.
			if (shareType == 1) {
				Toast.makeText(activity.activity, "请先绑定新浪微博", 0).show();
			} else if (shareType == 2) {
				Toast.makeText(activity.activity, "请先绑定腾讯微博", 0).show();
			} else if (shareType == 3) {
				Toast.makeText(activity.activity, "请先绑定开心网", 0).show();
			} else if (shareType == 4) {
				Toast.makeText(activity.activity, "请先绑定人人网", 0).show();
			}
		}
	}
}
