/*
 * Positive button of the download-settings prompt. It starts PreferenceSettingActivity from the
 * episode activity's context, and leaves the download preference unchanged until the switch is
 * clicked again.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.other.PreferenceSettingActivity;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener{
	final DownloadSwitchClickListener switchListener;

	OpenSettingsClickListener(DownloadSwitchClickListener switchListener) {
		this.switchListener = switchListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) { 
		Intent intent = new Intent();
		intent.setClass(switchListener.activity.activityContext, PreferenceSettingActivity.class);
		switchListener.activity.activityContext.startActivity(intent);
		
	}
}
