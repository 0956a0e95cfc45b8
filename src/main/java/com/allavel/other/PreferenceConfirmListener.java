/*
 * Dialog listener that starts AccountManager2's automatic login with the activity's
 * settingsContext for any button, since which is not checked.
 */
package com.allavel.other;

import android.content.DialogInterface;

import com.allavel.user.AccountManager2;

final class PreferenceConfirmListener implements DialogInterface.OnClickListener {
	PreferenceConfirmListener(PreferenceSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AccountManager2.getInstance().autoLogin(activity.settingsContext);
	}
	
	private final PreferenceSettingActivity activity;
	
}
