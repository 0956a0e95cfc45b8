/*
 * Negative button of the download-settings prompt; it does nothing, so the prompt closes and the
 * download preference is left as it was.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class CancelSettingsClickListener implements DialogInterface.OnClickListener{
	final DownloadSwitchClickListener switchListener;

	CancelSettingsClickListener(DownloadSwitchClickListener switchListener) {
		this.switchListener = switchListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) { 
	}
}
