/*
 * Dialog button handler that saves true under the third-party video player setting key through
 * DownloadSettings, whichever button index is passed.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

import com.allavel.common.DownloadSettings;

final class AssetPositiveDialogListener implements DialogInterface.OnClickListener {

	final AssetActivity activity;

	AssetPositiveDialogListener(AssetActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		DownloadSettings.putDefaultBoolean(activity, this.activity.getString(R.string.setting_thirdparty_videoplayer_key), true);
	}
}
