package com.solretix.android.banner.ads;

import android.content.DialogInterface;

/**
 * Frees the ad picture when its dialog is closed.
 */
final class DismissListener implements DialogInterface.OnDismissListener {
	private final String adType;

	DismissListener(String adType) {
		this.adType = adType;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (AdDialog.adBitmap != null) {
			AdDialog.adBitmap.recycle();
			AdDialog.adBitmap = null;
		}
		AdDialog.adView = null;
	}
}
