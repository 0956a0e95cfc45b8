/*
 * Handles the bind task's outcome by reading the UserResult that BindRequestTask stored in the
 * pool. A code of 1 saves the typed credentials and share type through
 * BindExistUserActivity.saveUserInfo, shows a success toast and opens UserSyncShareActivity. Any
 * other code shows a failure toast and leaves the current screen open.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class BindSuccessCallback extends ResultListener {

	private final String username;
	private final String password;
	final BindClickListener parent;

	BindSuccessCallback(BindClickListener parent, String username,
			String password) {
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onResult(Context context, Map pool) {
		AccountManager2 userService = AccountManager2.getInstance();
		UserResult userResult = (UserResult) pool.get("UserResult");
		if (1 == userResult.getCode()) {
			BindExistUserActivity.saveUserInfo(parent.activity, username, password,
					parent.activity.shareType);
			Toast.makeText(context, "绑定示例应用用户成功", Toast.LENGTH_SHORT).show();

			Intent intent = new Intent();
			intent.setClass(parent.activity.self, UserSyncShareActivity.class);
			parent.activity.startActivity(intent);
		} else {
			Toast.makeText(context, "示例应用用户名密码错误或者用户不存在,绑定失败",
					Toast.LENGTH_SHORT).show();
		}
	}

}
