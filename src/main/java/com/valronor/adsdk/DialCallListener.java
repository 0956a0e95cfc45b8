/*
 * When a dialog button is clicked, opens the phone dialer filled with the current ad's phone
 * number. ACTION_DIAL only shows the number and does not place the call, and any failure is
 * ignored.
 */
package com.valronor.adsdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialCallListener implements DialogInterface.OnClickListener {
	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Uri telUri = Uri.fromParts("tel", AdLoader.getPhoneNumber(), null);
			Intent callIntent = new Intent(Intent.ACTION_DIAL, telUri);
			BannerView.appContext.startActivity(callIntent);
		} catch (Exception e) {
		}
	}
}
