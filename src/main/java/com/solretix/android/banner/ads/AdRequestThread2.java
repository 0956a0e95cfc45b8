/*
 * Reports an ad event to the ad server on a background thread and keeps the event for later when
 * it cannot be sent. In test mode it does nothing. Otherwise it builds a request from the ad's
 * brand, the request type, the receiver's package name and the source, posts it when the network
 * is up and parses the reply.
 */
package com.solretix.android.banner.ads;

import android.content.Context;

import com.solretix.android.banner.asset.DataValidator;
import com.solretix.android.banner.asset.DeviceUtil;

final class AdRequestThread2 extends Thread {
	final BootReceiver receiver;
	final Context context;
	final AdInfo adInfo;
	final String requestType;
	final String source;

	AdRequestThread2(BootReceiver receiver, Context context, AdInfo adInfo, String requestType, String source) {
		this.receiver = receiver;
		this.context = context;
		this.adInfo = adInfo;
		this.requestType = requestType;
		this.source = source;
	}

	@Override
	public final void run() {
		boolean testMode = AdRequestBuilder.isTestMode(context);

		try {
			if (!testMode) {
				Context requestContext = this.context;
				String brand = this.adInfo.getBrand();
				String type = this.requestType;
				String pending = this.receiver.pkgName;
				String origin = this.source;
				byte[] request = AdRequestBuilder.buildExtendedRequest(requestContext,
						brand, type, pending, origin);

				Context networkContext = this.context;
				boolean online = DeviceUtil.isNetworkAvailable(networkContext);

				AdInfo response = null;

				if (online) {
					// Makes up to three tries, pausing 100 ms after each empty reply, so three
					// failures cost about 300 ms. A parsed reply ends the loop.
					for (int attempt = 0; attempt < 3; ++attempt) {
						Context postContext = this.context;
						String endpoint = "http://adserver.example/adreq/a/u/das.action";
						String data = AdLoader.postAndDecode(
								postContext, endpoint, request);

						response = AdParser.parseAdInfo(data, "a");

						if (response != null) {
							response.getCategory();
							String subtitle = this.adInfo.getSubtitle();
							// After a successful send, the stored pending copy keyed by the ad's
							// brand is removed, but only when the subtitle passes validation.
							boolean valid = DataValidator.isValid(subtitle);
							if (valid) {
								Context dbContext = this.context;
								String adBrand = this.adInfo.getBrand();
								BannerDatabase.deleteById(dbContext, "AdInfoUnUpload",
										adBrand);
							}
							break;
						}

						Thread.sleep(100L);
					}

				}

				String currentType = this.requestType;
				String sendType = "s";
				boolean isSend = sendType.equals(currentType);
				// Only type s events are saved for retry, whether the device was offline or every
				// try failed. Other types are dropped.
				if (isSend && response == null) {
					Context saveContext = this.context;
					AdInfo pendingAd = this.adInfo;
					String pendingSource = this.source;
					BannerDatabase.saveUnuploadedAd(saveContext, pendingAd, pendingSource);
					return;
				}
			}
		} catch (Exception e) {
			// Any failure, including an interrupted sleep, is printed, and the thread ends.
			e.printStackTrace();
		}

	}
}
