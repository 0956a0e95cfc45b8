/*
 * Confirms phone unbinding by passing the currently bound phone and the user activity's handler to
 * SmsBindService.unbind; nothing on screen changes here directly.
 */
package com.allavel.user;

import android.content.DialogInterface;

import com.allavel.user.sms.SmsBindService;

final class UnbindPhoneConfirmListener
		implements DialogInterface.OnClickListener {
	final PhoneBindClickListener owner;

	UnbindPhoneConfirmListener(PhoneBindClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SmsBindService.getInstance().unbind(owner.activity.activity,
				AccountManager2.getInstance()
						.getPhone(), owner.activity.handler);
	}
}
