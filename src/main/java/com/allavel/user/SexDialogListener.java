/*
 * Handles a choice in the sex dialog: it closes the dialog, maps item 0 to "男" and any other index
 * to "女", and submits the value as the "sex" field.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class SexDialogListener implements DialogInterface.OnClickListener {
	final GenderDialogClickListener owner;
	
	SexDialogListener(GenderDialogClickListener listener) {
		owner = listener;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	      dialog.dismiss();

	      String sex = (which == 0 ? "男" : "女");
	      owner.activity.submitUserInfo(sex, "sex");
	}
}
