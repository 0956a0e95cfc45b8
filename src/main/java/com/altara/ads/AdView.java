package com.altara.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altara.ads.internal.AdContext;
import com.altara.ads.internal.AdUtil;
import com.altara.ads.internal.MyWebView;
import com.altara.ads.internal.MyWebViewClient;

import java.util.Timer;
import java.util.TimerTask;

public class AdView extends RelativeLayout implements Ad {
	public static final int BANNER_STYPE_NORMAL = 0;
	public static final int BANNER_STYPE_CLOSE = 1;
	public static final int BANNER_STYPE_FOLD = 2;
	public static final int BANNER_STYPE_TIP = 3;
	
	Activity activity;
	AdSize adSize;

	boolean ready;
	private boolean testAd;

	int bannerType;
	AdListener adListener;
	String reloadUrl;

	private String publishId;
	private String adId;
	AdContext adContext;

	private FrameLayout container;
	MyWebView webView;
	private MyWebViewClient webViewClient;
	ImageView closeButton;
	ImageView expandButton;
	Timer refreshTimer;
	TimerTask refreshTask = null;
	boolean folded; // false-not fold, true-fold
	AdViewHandler handler;
	WebViewLoadListener loadListener;
	private boolean initialized = false;
	
	
	public AdView(Activity activity, AdSize adSize, String publishId,
			String adId, int adBannerType) {
		super(activity.getApplicationContext());
		
		this.activity = activity;
		this.adSize = adSize;
		this.publishId = publishId;
		this.adId = adId;
		this.ready = false;
		this.bannerType = adBannerType;
		if (this.bannerType < BANNER_STYPE_NORMAL || this.bannerType > BANNER_STYPE_TIP) {
			this.bannerType = BANNER_STYPE_NORMAL;
		}
		adContext = new AdContext(this);

		if (checkPermissions(this.activity)) {
			handler = new AdViewHandler(this);
			if (this.bannerType==BANNER_STYPE_TIP) {
				initWebView(activity, adSize);
			}else {
				initLayout(activity, adSize);
			}
			initialized=true;
		}
	}

	public AdView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		if (attrs == null) {
			return;
		}
		String xmlns = "http://schemas.android.com/apk/lib/com.altara.ads";
		String adSizeString = attrs.getAttributeValue(xmlns, "adSize");
		AdSize adSize;
		if (adSizeString == null) {
			AdUtil.log("initWebViewWithXML, adView missing required XML attribute \"adSize\".");
			return;
		} else if ("BANNER".equals(adSizeString)) {
			adSize = AdSize.BANNER;
		} else if ("IAB_MRECT".equals(adSizeString)) {
			adSize = AdSize.IAB_MRECT;
		} else if ("IAB_BANNER".equals(adSizeString)) {
			adSize = AdSize.IAB_BANNER;
		} else if ("IAB_LEADERBOARD".equals(adSizeString)) {
			adSize = AdSize.IAB_LEADERBOARD;
		} else {
			AdUtil.log("initWebViewWithXML, Invalid attribute \"adSize\" value in xml layout.");
			return;
		}

		String adUnitId = attrs.getAttributeValue(xmlns, "adUnitId");
		if (adUnitId == null) {
			AdUtil.log("initWebViewWithXML, AdView missing required XML attribute \"adUnitId\".");
			return;
		}
		if (adUnitId.startsWith("@string/")) {
			String adUnitIdKey = adUnitId.substring(8);
			String packageName = context.getPackageName();
			TypedValue typedValue = new TypedValue();
			try {
				getResources().getValue(packageName + ":string/" + adUnitIdKey,
						typedValue, true);
			} catch (Resources.NotFoundException e) {
				AdUtil.log("initWebViewWithXML, Could not find resource for \"adUnitId\":"
						+ adUnitId);
				return;
			}
			if (typedValue.string == null) {
				AdUtil.log("initWebViewWithXML, \"adUnitId\" was not a string");
				return;
			} else {
				adUnitId = typedValue.string.toString();
			}
		}
		String adId = attrs.getAttributeValue(xmlns, "adId");
		if (adId == null) {
			AdUtil.log("initWebViewWithXML, AdView missing required XML attribute \"adId\"");
			return;
		}
		if (adId.startsWith("@string/")) {
			String adIdKey = adId.substring(8);
			String packageName = context.getPackageName();
			TypedValue typedValue = new TypedValue();
			try {
				getResources().getValue(packageName + ":string/" + adIdKey,
						typedValue, true);
			} catch (Resources.NotFoundException e) {
				AdUtil.log("initWebViewWithXML, Could not find resource for \"adId\":"
						+ adId);
				return;
			}
			if (typedValue.string == null) {
				AdUtil.log("initWebViewWithXML, \"adId\" was not a string");
				return;
			} else {
				adId = typedValue.string.toString();
			}
		}
		String bannerType = attrs.getAttributeValue(xmlns, "adBannerType");
		if (bannerType == null) {
			AdUtil.log("initWebViewWithXML, AdView missing required XML attribute \"adBannerType\".");
			return;
		}
		if (bannerType.startsWith("@string/")) {
			String bannerTypeKey = bannerType.substring(8);
			String packageName = context.getPackageName();
			TypedValue typedValue = new TypedValue();
			try {
				getResources().getValue(
						packageName + ":string/" + bannerTypeKey, typedValue,
						true);
			} catch (Resources.NotFoundException e) {
				AdUtil.log("initWebViewWithXML,Could not find resource for \"adBannerType\":"
						+ bannerType);
				return;
			}
			if (typedValue.string == null) {
				AdUtil.log("initWebViewWithXML, \"adBannerType\" was not a string");
				return;
			} else {
				bannerType = typedValue.string.toString();
			}
		}

		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			this.activity = activity;
			this.adSize = adSize;
			this.publishId = adUnitId;
			this.adId = adId;
			this.ready = false;
			this.bannerType = Integer.parseInt(bannerType);
			if (this.bannerType < BANNER_STYPE_NORMAL || this.bannerType > BANNER_STYPE_FOLD) {
				this.bannerType = BANNER_STYPE_NORMAL;
			}
			adContext = new AdContext(this);
			boolean permission = checkPermissions(activity);
			if (permission) {
				handler = new AdViewHandler(this);
				initLayout(activity, adSize);
				initialized=true;
			}
		}

	}

	/**
	 * 初始化成功（需要网络权限）后才执行广告更新操作
	 */
	public void loadAd(AdRequest req) {
		if (!initialized) {
			AdUtil.log("-->adView not inited. loadAd fail.");
			return;
		}
		String baseUrl = adContext.getAdReqBaseUrl();
		// 发送的数据
		String reqData = req.getAdReqParaString();
		if (reqData != null && reqData.length() > 0) {
			reloadUrl = baseUrl + "&" + reqData;
		} else {
			reloadUrl = baseUrl;
		}

		String reqUrlStr = reloadUrl;

		Thread adThread = new AdViewLoadUrlThread(this, reqUrlStr);
		adThread.start();
	}

	// 使用上次的请求地址重新加载广告
	void reloadAd() {
		AdUtil.log("-->it's time. relad it. ");
		String reqUrlStr = this.reloadUrl;
		new AdViewReloadThread(this, reqUrlStr).start();
	}

	final void createCloseButton() {
		if (this.bannerType == BANNER_STYPE_CLOSE || this.bannerType == BANNER_STYPE_TIP) {
			this.closeButton = new ImageView(getContext());
			this.closeButton
					.setBackgroundColor(android.R.color.transparent);
			if(this.bannerType == BANNER_STYPE_CLOSE){
				this.closeButton.setVisibility(INVISIBLE);
			}else{
				this.closeButton.setVisibility(VISIBLE);
			}
			
			FrameLayout.LayoutParams closeButtonLayout = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			closeButtonLayout.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			if(this.bannerType == BANNER_STYPE_TIP){
				this.closeButton.setImageBitmap(this.adContext
						.getBitmap("close_button_left.png"));
				closeButtonLayout.gravity = Gravity.LEFT|Gravity.TOP;
			}else{
				this.closeButton.setImageBitmap(this.adContext
						.getBitmap("close_button_right.png"));
				closeButtonLayout.gravity =  Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			}
			this.container.addView(this.closeButton, closeButtonLayout);
			this.closeButton
					.setOnClickListener(new AdViewCloseListener(this));
		}
	}

	public void CreateCloseIcon() {
		Message msg = Message.obtain();
		msg.what = 20;
		this.handler.sendMessage(msg);
	}

	private void initWebView(Activity activity, AdSize adSize) {
		this.webView = new MyWebView(activity.getApplicationContext(),adSize, this.handler);
		webView.setAdActivity(activity);
		webView.setAdView(this);
		this.webViewClient = new MyWebViewClient(this, this.handler);
		this.webViewClient.setAdActivity(activity);
		this.webView.setWebViewClient(this.webViewClient);

		if (this.bannerType == BANNER_STYPE_FOLD) {
			this.webView.setVisibility(INVISIBLE);
		}
		if (this.bannerType == BANNER_STYPE_TIP) {
			this.webView.setVisibility(VISIBLE);
		}
		int adWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				adSize.getWidth(), activity.getResources().getDisplayMetrics());
		int adHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				adSize.getHeight(), activity.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams wvLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		this.container = new FrameLayout(getContext());
		
		this.container.addView(this.webView, adWidth, adHeight);
		addView(this.container, wvLayout);
		AdUtil.log("initWebView, addView width:" + adWidth + ", height:" + adHeight);
	}

	private static boolean checkPermissions(Context context) {
		boolean inpermission;
		if (!AdUtil.checkPermission(context)) {
			AdUtil.log("You must have INTERNET and ACCESS_NETWORK_STATE permissions in AndroidManifest.xml.");
			inpermission = false;
		} else {
			inpermission = true;
		}
		return inpermission;
	}

	
	private void initLayout(Activity activity, AdSize adSize) {
		initWebView(activity,adSize);
		if (this.bannerType == BANNER_STYPE_FOLD) {
			// 折叠
			this.folded = true;
			this.expandButton = new ImageView(getContext());
			this.expandButton.setImageBitmap(this.adContext
					.getBitmap("expand_off_up.png"));
			this.expandButton
					.setBackgroundColor(android.R.color.transparent);
			this.expandButton.setVisibility(INVISIBLE);
			FrameLayout.LayoutParams btnExpandLayout = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			btnExpandLayout.gravity = 21;
			this.container.addView(this.expandButton, btnExpandLayout);
			this.expandButton
					.setOnTouchListener(new ExpandIconTouchListener(this));
			this.expandButton.setOnClickListener(new FoldClickListener(this));
		}
		createCloseButton();
	}
	public void SetWebViewLoadListener(WebViewLoadListener loadListener){
		this.loadListener=loadListener;
	}
	public void destroy() {
		AdUtil.log("AdView destory.");
		try {
			if (this.refreshTimer != null) {
				this.refreshTimer.cancel();
			}
			this.webView.stopLoading();
			this.webView.destroy();
		} catch (Exception e) {
		}
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public Activity getiActivity() {
		return this.activity;
	}

	public String getiAdId() {
		return this.adId;
	}

	public AdSize getiAdSize() {
		return this.adSize;
	}

	public int getiBannerType() {
		return this.bannerType;
	}

	public String getiPublishId() {
		return this.publishId;
	}

	public boolean isFolded() {
		return folded;
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	public boolean isTestAd() {
		return testAd;
	}

	public boolean onTouchEvent(MotionEvent event) {
		AdUtil.log("Touch:" + event.getAction());
		AdUtil.log("Touch:" + event.getAction());
		return super.onTouchEvent(event);

	}

	@Override
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void setFolded(boolean folded) {
		this.folded = folded;
	}

	public void setTestAd(boolean testAd) {
		this.testAd = testAd;
	}

	public void setiBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

	@Override
	public void stopLoading() {
		if (this.refreshTask != null) {
			this.refreshTask.cancel();
		}
		this.webView.stopLoading();
	}

	static void onTimeout(AdView adView) {
		adView.reloadAd();
	}
}
