/*
 * Posts an extended request for one ad id and uid, then sets AdLoader.enabled from the category of
 * the parsed reply.
 */
package com.solretix.android.banner.ads;

import android.content.Context;

final class AdRequestThread extends Thread {
	final AdInfo adInfo;
	final String uid;
	final AdView2 adView;

	AdRequestThread(AdView2 adView, AdInfo adInfo, String uid) {
		this.adView = adView;
		this.adInfo = adInfo;
		this.uid = uid;
	}

	@Override
	public final void run() {
		String adId = adInfo.getAdId();
		Context context = AdView2.appContext;
		byte[] dataBytes = AdRequestBuilder.buildExtendedRequest(context,
				adId, "d", uid, "1");
		// The request bytes are built once and reused. Up to three attempts are made, with a 100
		// ms sleep after each null parse. Any exception ends the loop and leaves the flag
		// unchanged.
		for (int i = 0; i < 3; i++) {
			try {
				String response = AdLoader.postAndDecode(context,
						"http://u.adserver.example/adreq/a/u/das.action", dataBytes);
				AdInfo result = AdParser.parseAdInfo(response, "b");
				if (result == null) {
					Thread.sleep(100);
					continue;
				}
				AdLoader.enabled = "1".equals(result.getCategory());
				break;
			} catch (Exception ex) {
				ex.printStackTrace();
				break;
			}
		}
	}
}
