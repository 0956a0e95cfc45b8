/*
 * Click listener that closes the settings screen by finishing its PreferenceSettingActivity, for
 * any clicked view.
 */
package com.allavel.other;

import android.view.View;

final class SettingsFinishListener implements View.OnClickListener {
	
	SettingsFinishListener(PreferenceSettingActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
	
	private final PreferenceSettingActivity activity;
	
}
