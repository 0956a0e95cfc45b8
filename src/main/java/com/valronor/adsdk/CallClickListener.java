/*
 * Dialog button handler that dials the ad's phone number directly with ACTION_CALL; any exception,
 * such as a SecurityException when call permission is missing, is dropped.
 */
package com.valronor.adsdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallClickListener implements DialogInterface.OnClickListener {

	private ADFSView activity;

	CallClickListener(ADFSView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		try {
			Uri number = Uri
					.parse("tel:" + AdConfig.adData.getPhoneNumber());
			Intent callIntent = new Intent(Intent.ACTION_CALL, number);
			activity.startActivity(callIntent);

		} catch (Exception ignore) {
		}
	}

}
