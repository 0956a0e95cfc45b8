/*
 * Handles taps on the full-screen ad: types 1 and 2 open the ad's address with ACTION_VIEW, types
 * 3 and 4 show the activity's call dialog, and any other type does nothing.
 */
package com.valronor.adsdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
	private ADFSView activity;
	
	ActionClickListener(ADFSView activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch(AdConfig.adData.getAdType())
		{
		case 1:
			if (AdConfig.adData.getAddress() != null) {
				Uri uri = Uri.parse(AdConfig.adData.getAddress());
				// Only absolute, hierarchical URIs are opened, so an address without a scheme or
				// an opaque one such as a mailto URI is skipped; launch failures are swallowed.
				if (uri.isAbsolute() && uri.isHierarchical()) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(intent);
					} catch (Exception ignore) {
					}
				}
			}
			break;
		case 2:
			if (AdConfig.adData.getAddress() != null) {
				Uri uri = Uri.parse(AdConfig.adData.getAddress());
				if (uri.isAbsolute() && uri.isHierarchical()) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(intent);
					} catch (Exception ignore) {
					}
				}
			}
			break;
		case 3:
			if (AdConfig.adData.getPhoneNumber() != null)
				activity.createCallDialog().show();
			break;
		case 4:
			if (AdConfig.adData.getPhoneNumber() != null)
				activity.createCallDialog().show();
			break;
		}
	}
}
