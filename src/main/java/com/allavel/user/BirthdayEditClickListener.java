/*
 * Opens EditUserActivity with type "birthday" and the account's current birthday as the starting
 * text; the intent is built from the owner's activity field but started through the owner itself.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class BirthdayEditClickListener implements View.OnClickListener {
	final ModifyUserActivity owner;
	private final AccountManager2 userInfo;

	BirthdayEditClickListener(ModifyUserActivity activity, AccountManager2 account) {
		owner = activity;
		userInfo = account;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, EditUserActivity.class);
		intent.putExtra("type", "birthday");
		intent.putExtra("content", userInfo.getBirthday());
		owner.startActivity(intent);
	}
}
