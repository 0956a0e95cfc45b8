/*
 * Opens EditUserActivity in nickname mode and passes the current nickname from AccountManager2 as
 * the "content" extra, so the editor starts prefilled.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class EditNicknameClickListener implements View.OnClickListener {

	private final AccountManager2 userService;
	final ModifyUserActivity activity;

	EditNicknameClickListener(ModifyUserActivity activity,
			AccountManager2 userService) {
		this.activity = activity;
		this.userService = userService;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// Uses the activity's own activity field as the launching context.
		data.setClass(activity.activity, EditUserActivity.class);
		data.putExtra("type", "nickname");
		data.putExtra("content", userService.getNickname());
		activity.startActivity(data);
	}

}
