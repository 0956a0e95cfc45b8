/*
 * Dialog button handler that opens PreferenceSettingActivity through the shared
 * UpdateUtil.context, whichever button fired it; the host handler is only stored.
 */
package com.allavel.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.other.PreferenceSettingActivity;

final class SettingsOpenListener implements DialogInterface.OnClickListener {
	
	final UpdateHandler host;
	
	SettingsOpenListener(UpdateHandler host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(UpdateUtil.context, PreferenceSettingActivity.class);
		UpdateUtil.context.startActivity(intent);
	}
}
