/*
 * Interprets the result of a username and password binding run by BindAccountTask, reading the
 * UserResult that the task stores under the same key, and reports it with a toast.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class BindAccountCallback extends ResultListener {
	final BindAccountConfirmListener owner;

	BindAccountCallback(BindAccountConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Context context,
			@SuppressWarnings("rawtypes") Map resultCodeMap) {
		AccountManager2 userManager = AccountManager2
				.getInstance();
		UserResult result = (UserResult) resultCodeMap.get("UserResult");
		// Code 1 is success, so the binding state is refreshed and UserActivity is started again.
		// Code 4 means the site account is already bound elsewhere, and code 2 means this share is
		// already bound. Any other code is a plain failure.
		if (result.getCode() == 1) {
			Toast.makeText(owner.owner.activity.activity, "绑定成功!", 0).show();
			UserActivity.refreshBindingState(owner.owner.activity);
			Intent intent = new Intent();
			intent.setClass(owner.owner.activity.activity,
					UserActivity.class);
			owner.owner.activity.startActivity(intent);
		} else if (result.getCode() == 4) {
			Toast.makeText(
					owner.owner.activity.activity,
					"您绑定的"
							+ AccountManager2.getShareName(owner.owner.activity.pendingBindInfo.getShareType())
							+ "用户已经被绑定过,绑定失败 !", 0).show();
		} else if (result.getCode() == 2) {
			Toast.makeText(owner.owner.activity.activity, "您已经绑定过该分享,绑定失败",
					0).show();
		} else {
			Toast.makeText(owner.owner.activity.activity, "绑定失败", 0).show();
		}
	}
}
