/*
 * Toggles the download preference behind the download switch on the episode screen and swaps the
 * switch background to match. Turning the preference off happens at once. Turning it on first
 * checks DownloadSettings.getDefaultText. When that text is blank, a prompt is shown instead of
 * flipping the preference; its buttons either open PreferenceSettingActivity or do nothing.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.allavel.common.DownloadSettings;

final class DownloadSwitchClickListener implements View.OnClickListener{
	final EpisodeAssetActivity activity;

	DownloadSwitchClickListener(EpisodeAssetActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) { 
		TextView downloadBtn = (TextView)activity.findViewById(R.id.download_switch);
		// Does nothing when the current layout has no download_switch view.
		if(downloadBtn!=null){
			// Reads and writes use the same key and default-key string resources, so both touch
			// one preference entry.
			boolean currentSettings =  DownloadSettings.getBooleanPref(activity.getApplication(),activity.getString(R.string.download_settings_key)
					,activity.getString(R.string.download_settings_default_key));
			if (currentSettings) {
				// currentSettings is true in this branch, so this stores false and shows the
				// downloadbnt background.
				DownloadSettings.putBooleanPref(activity.getApplication(),
						activity.getString(R.string.download_settings_key),
						activity.getString(R.string.download_settings_default_key), !currentSettings);
				downloadBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.downloadbnt));		
			}else{
				// Because of trim, a whitespace-only default text counts as empty and triggers the
				// prompt.
				String defaultText = DownloadSettings.getDefaultText(activity.getApplication()).trim();
				if (defaultText.length() == 0) {
					Dialog dialog = new AlertDialog.Builder(activity.activityContext)
						.setIcon(R.drawable.note)
						.setTitle(R.string.download_warning_text)
						.setMessage(R.string.label_set_download_setting)
						.setPositiveButton(R.string.label_open_download_settings, new OpenSettingsClickListener(this))
						.setNegativeButton(R.string.label_close_download_settings, new CancelSettingsClickListener(this))
						.create();
					dialog.show();
				}else{
					// currentSettings is false in this branch, so this stores true and shows the
					// downloadbnt_off background.
					DownloadSettings.putBooleanPref(activity.getApplication(),
							activity.getString(R.string.download_settings_key),
							activity.getString(R.string.download_settings_default_key), !currentSettings);
					downloadBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.downloadbnt_off));
				}
			}
		}
	}
}
