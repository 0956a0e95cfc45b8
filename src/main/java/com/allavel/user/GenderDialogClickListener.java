/*
 * Shows a single-choice gender dialog with the current AccountManager2.getSex value preselected.
 * SexDialogListener handles a pick, and the button only dismisses the dialog.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.view.View;

final class GenderDialogClickListener implements View.OnClickListener {

	private final AccountManager2 userService;
	final ModifyUserActivity activity;

	GenderDialogClickListener(ModifyUserActivity activity,
			AccountManager2 userService) {
		this.activity = activity;
		this.userService = userService;
	}

	@Override
	public void onClick(View v) {
		// Only an exact match selects the second item; any other value, including null, selects
		// index 0.
		int selected = "女".equals(userService.getSex()) ? 1 : 0;
		new AlertDialog.Builder(activity.activity).setTitle("性别")
				.setSingleChoiceItems(new String[] { "男", "女" }, selected,
						new SexDialogListener(this)).setNegativeButton("确定", null)
				.show();
	}

}
