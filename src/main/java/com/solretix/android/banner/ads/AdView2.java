package com.solretix.android.banner.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.solretix.android.banner.asset.DataValidator;
import com.solretix.android.banner.model.AdEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * The Solretix banner: loads a banner from the ad service (AdLoadThread), shows it and rotates to
 * the next when the ad says so. A click opens the ad's landing page, or downloads its APK with a
 * notification; the installed package is then reported by BootReceiver.
 */
public class AdView2 extends RelativeLayout {
	static Context appContext;
	/** Shown ads as {package, ad id}. */
	static ArrayList adPairs = new ArrayList();
	static int bannerHeight;
	static Handler uiHandler = new Handler(Looper.getMainLooper());
	/** Ads whose APK was downloaded, by the package it installs. */
	static HashMap installingAds = new HashMap();
	static boolean hasShownAd;
	Context context;
	AdInfo adResponse;
	AdBannerView banner;
	AdBannerView previousBanner;
	AdBannerView currentBanner;
	final AdHolder messageHandler;
	final AdHolder callbackHandler;
	LoadListener loadListener;
	byte[] imageData;
	ExpandedAd expandedAd;
	boolean animating;
	private boolean loading;
	private Timer refreshTimer;
	private AdClickListener clickListener;

	public AdView2(Context context) {
		super(context);
		this.context = context;
		appContext = context.getApplicationContext();
		this.messageHandler = new AdHolder(this);
		this.callbackHandler = this.messageHandler;
		refreshAd();
	}

	/** Tells the listener when a banner came and when none could be had. */
	public final void setAdListener(final AdListener listener) {
		this.loadListener = listener == null ? null : new LoadListener() {
			public void onShown() {
				listener.onReceiveAd();
			}

			public void onDismissed() {
				listener.onFailedToReceiveAd();
			}
		};
	}

	public final void setClickListener(AdClickListener listener) {
		this.clickListener = listener;
	}

	/** Loads the next banner, unless one is loading. */
	final synchronized void refreshAd() {
		if (!this.loading) {
			this.loading = true;
			new AdLoadThread(this).start();
		}
	}

	/** Starts (every period seconds after delay) or stops the rotation. */
	final synchronized void scheduleRefresh(boolean start, int delaySeconds, int periodSeconds) {
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}
		if (start) {
			this.refreshTimer = new Timer();
			this.refreshTimer.schedule(new RefreshTask(this), delaySeconds * 1000L, periodSeconds * 1000L);
		}
	}

	/** Runs a click: the APK of a download ad, else the landing page. */
	final void onClick(final AdInfo adInfo) {
		if (this.clickListener != null) {
			this.clickListener.onReceiveClickAd();
		}
		new Thread() {
			public void run() {
				access$500(appContext, adInfo.getBrand(), AdEvent.CLICK.getCode());
			}
		}.start();
		String apk = adInfo.getImpressionUrl();
		if (DataValidator.isNotEmpty(apk) && apk.toLowerCase().endsWith(".apk")) {
			if (!ApkDownloadTask2.isRunning(adInfo.getBrand())) {
				ApkDownloadTask2 task = new ApkDownloadTask2(this.context, adInfo);
				task.setListener(new InstallCallback() {
					public void onDownloadComplete(String packageName, AdInfo ad) {
						installingAds.put(packageName, ad);
					}
				});
				task.execute(new String[] { apk });
				new AdRequestThread(this, adInfo, adInfo.getAppPackage()).start();
			}
		} else if (DataValidator.isNotEmpty(adInfo.getLandingPage()) && this.context instanceof Activity) {
			AdBannerView2 page = new AdBannerView2((Activity) this.context, this.messageHandler, adInfo.getLandingPage());
			Dialog dialog = page.createDialog();
			dialog.show();
			page.loadUrl(adInfo.getLandingPage());
		}
	}

	/** Reports events (an AdEvent code) on the given ads, "id,id,", to the ad service. */
	static void access$500(Context context, String ids, int code) {
		AdLoader.postAndDecode(context, "http://u.adserver.example/adreq/a/u/das.action",
				AdRequestBuilder.buildExtendedRequest(context, ids, String.valueOf(code), context.getPackageName(), "1"));
	}

	/** Brings in a banner with one of the animations. */
	static void access$600(AdView2 adView, AdBannerView banner, int animation) {
		adView.animating = true;
		adView.post(new AnimationRunner(adView, banner, animation));
	}

	static int access$2600(AdView2 adView) {
		return adView.getVisibility();
	}

	/** The load has ended. */
	static void access$2700(AdView2 adView) {
		synchronized (adView) {
			adView.loading = false;
		}
	}
}
