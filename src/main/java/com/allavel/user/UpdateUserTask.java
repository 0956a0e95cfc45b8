/*
 * Background work for EditUserActivity: sends the key, the value and the activity's type through
 * AccountManager2.updateNickname, whatever the type is. It stores the raw response under "res" for
 * UpdateResultCallback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class UpdateUserTask extends BackgroundTask {

	private final AccountManager2 userService;
	private final String key;
	private final String value;
	final EditUserActivity activity;

	UpdateUserTask(EditUserActivity activity, AccountManager2 userService,
			String key, String value) {
		this.activity = activity;
		this.userService = userService;
		this.key = key;
		this.value = value;
	}

	@Override
	public int run(Context context, Map pool) {
		String res = userService.updateNickname(key, value, activity.type);
		putResult("res", res);
		return 0;
	}
}
