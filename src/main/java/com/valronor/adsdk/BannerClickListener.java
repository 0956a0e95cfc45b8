/*
 * Handles banner taps: ad types 1 and 2 open the ad's address with ACTION_VIEW, types 3 and 4 show
 * BannerView's call dialog, and any other type is ignored.
 */
package com.valronor.adsdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class BannerClickListener implements View.OnClickListener {

	private BannerView bannerView;

	BannerClickListener(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public final void onClick(View v) {

		switch (AdConfig.adData.getAdType()) {
		case 1:
			if ((AdConfig.adData.getAddress() != null)
					&& (AdConfig.adData.getAddress() != "")) {
				Uri uri = Uri.parse(AdConfig.adData.getAddress());
				// The parsed URI must be absolute and hierarchical; any exception from launching,
				// such as no app able to handle it, is dropped.
				if (uri.isAbsolute() && uri.isHierarchical()) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						// Launches from the static appContext set by the latest BannerView
						// constructor, not from the clicked view's context.
						BannerView.appContext.startActivity(intent);
					} catch (Exception ignore) {
					}
				}
			}
			break;
		case 2:
			if ((AdConfig.adData.getAddress() != null)
					&& (AdConfig.adData.getAddress() != "")) {
				Uri uri = Uri.parse(AdConfig.adData.getAddress());
				if (uri.isAbsolute() && uri.isHierarchical()) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						BannerView.appContext.startActivity(intent);
					} catch (Exception ignore) {
					}
				}
			}
			break;
		case 3:
			if ((AdConfig.adData.getPhoneNumber() != null)
					&& (AdConfig.adData.getPhoneNumber() != ""))
				bannerView.createCallDialog().show();
			break;
		case 4:
			if ((AdConfig.adData.getPhoneNumber() != null)
					&& (AdConfig.adData.getPhoneNumber() != ""))
				bannerView.createCallDialog().show();
			break;
		}
	}
}
