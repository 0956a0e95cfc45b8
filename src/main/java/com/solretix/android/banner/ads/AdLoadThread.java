/*
 * Requests one ad on a background thread and stores the response on the AdView2. When an ad is
 * returned, the thread builds a new banner from it and keeps the old banner as previousBanner. It
 * then records the show, may start a batched show submission, and posts placement to the UI
 * thread. When no ad is returned, it zeroes the banner height, tells the listener and calls
 * AdView2.access$2700. An escaping exception is only logged before the same access$2700 call.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.solretix.android.banner.asset.DensityUtil;
import com.solretix.android.banner.asset.DeviceUtil;

import java.util.ArrayList;

final class AdLoadThread extends Thread {
	final AdView2 adView;

	AdLoadThread(AdView2 adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		boolean loadOverAll;
		try {
			Context context = adView.getContext();
			String requestPath;
			// simulator stub
			if (!AdRequestBuilder.isTestMode(context)
					&& !DeviceUtil.isEmulator(context)) {
				// Real devices outside test mode use the live path, while test mode or an emulator
				// selects the test path.
				requestPath = "a/r/n/ban_ad.action";
			} else {
				requestPath = "/a/r/t/ban_ad_test.action";
			}
			// Send the HTTP Request and get an AdInfo if we got one
			adView.adResponse = AdLoader.loadAd(context,
					"http://d.adserver.example/adreq/" + requestPath);

			// If there was an Ad available to render, asynchronously update the
			// view.
			if (adView.adResponse != null) {
				synchronized (this) {
					// True only until a banner has been moved into previousBanner, that is, for
					// the first ad shown; the flag is handed to the placer.
					loadOverAll = adView.previousBanner == null;
					// Visibility for the new banner
					int visibility = AdView2.access$2600(adView);
					// The current banner becomes previousBanner before it is replaced, so the
					// placer can still reach it.
					adView.previousBanner = adView.banner;

					// Create the new banner
					adView.banner = new AdBannerView(adView.adResponse,
							context, adView.callbackHandler,
							adView.messageHandler);

					adView.banner.setBackgroundColor(adView.adResponse
							.getBackgroundColor());
					adView.banner.setTitleColor(adView.adResponse
							.getTitleColor());
					adView.banner.setSubtitleColor(adView.adResponse
							.getSubtitleColor());
					adView.banner.setOverlayAlpha(adView.adResponse
							.getOverlayAlpha());
					adView.banner.setVisibility(visibility);
					if (adView.adResponse != null) {
						// A fixed height of 50 dp converted to pixels; at density 2.0 this gives
						// 100 px for the layout height.
						AdView2.bannerHeight = DensityUtil.dip2px(context,
								50);
					} else {
						AdView2.bannerHeight = 0;
					}
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT, AdView2.bannerHeight);
					adView.banner.setLayoutParams(layoutParams);
					// 加载后渲染
					if (adView.loadListener != null
							&& !"200008".equals(adView.adResponse.getCode())) {
						adView.loadListener.onShown();
					}
					String[] strings = new String[2];
					strings[0] = adView.adResponse.getAppPackage();
					strings[1] = adView.adResponse.getAdId();
					// Each successful load appends one [app package, ad id] pair to the static
					// adPairs list, and nothing here removes entries.
					AdView2.adPairs.add(strings);
					// 从SharedPreference里面获取上次统计的时间与周期
					long lastTime = DeviceUtil.getLongPref(context,
							"submitData", "submitTime");
					int count = DeviceUtil.getIntPref(context, "winadparams",
							"synuptime");
					long currentTime = System.currentTimeMillis();
					// count is in minutes. With synuptime 30 the threshold is 30 * 60 * 1000 =
					// 1,800,000 ms, so a gap of 2,000,000 ms starts a submission thread.
					long interval = currentTime - lastTime;
					System.out.println(count + "  " + interval);
					// The show is recorded before the interval check, so the batch read for
					// submission already includes this ad.
					BannerDatabase.insertBannerShow(context,
							adView.adResponse.getAdId(),
							adView.adResponse.getAppPackage(),
							DeviceUtil.getCurrentTime());
					// 当用户到了上报时间，则提交统计信息
					if (interval > count * 60 * 1000) {
						System.out.println("上报展示");
						StringBuffer ids = new StringBuffer();
						ArrayList<AdShowRecord> list = BannerDatabase.getBannerShows(context);
						new ShowSubmitThread(this, context, list, ids).start();
					}
					// Placement runs on the UI thread through uiHandler, using the visibility and
					// first-load flag computed above.
					AdView2.uiHandler.post(new ContainerPlacer(this,
							visibility, loadOverAll));
				}
			} else {
				// With no ad, the height is zeroed and onDismissed is called; an exception from
				// the listener is logged rather than propagated.
				AdView2.bannerHeight = 0;
				if (adView.loadListener != null) {
					try {
						adView.loadListener.onDismissed();
					} catch (Exception e) {
						Log
								.w(
										"BannerSdk",
										"Unhandled exception raised in your AdListener.onFailedToReceiveAd.",
										e);
					}
				}
				AdView2.access$2700(adView);
			}
		} catch (Exception e) {
			Log.e("BannerSdk", "Unhandled exception requesting a fresh ad.", e);
			AdView2.access$2700(adView);
		}
	}
}
