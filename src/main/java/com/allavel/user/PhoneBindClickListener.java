/*
 * Toggles phone binding from the user screen. With no phone bound it opens BindSmsActivity;
 * otherwise it asks for confirmation and hands the unbind to UnbindPhoneConfirmListener.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.allavel.user.sms.BindSmsActivity;

final class PhoneBindClickListener
		implements View.OnClickListener {
	final UserActivity activity;
	private final AccountManager2 userManager;

	PhoneBindClickListener(UserActivity activity, AccountManager2 userManager) {
		this.activity = activity;
		this.userManager = userManager;
	}

	@Override
	public final void onClick(View v) {
		// A null phone and the string "0" both count as no phone bound, the same test
		// UserInfoHandler uses when it draws the phone row.
		if (userManager.getPhone() == null
				|| "0".equals(userManager.getPhone())) {// 绑定手机
			Intent bindSMSIntent = new Intent();
			bindSMSIntent.setClass(activity,
					BindSmsActivity.class);
			activity.startActivity(bindSMSIntent);
		} else {// 解除绑定
			new AlertDialog.Builder(activity.activity).setTitle("手机解除绑定")
					.setMessage("你确定要解除该手机号绑定吗？")
					.setPositiveButton("确定",
							new UnbindPhoneConfirmListener(this))
					.setNegativeButton("取消",
							new UnbindPhoneCancelListener(this)).show();
		}
	}
}
