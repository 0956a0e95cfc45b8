/*
 * Gathers ad-request details, builds request URLs for banner and full-screen ads, and caches
 * bitmaps loaded from the package's class resources. An instance built from an AdView serves
 * getAdReqBaseUrl, which reads the IDs, size and test flag from that view. One built from an
 * Activity serves getFullScreenAdReqBaseUrl, which reads publishId, adId and adSize, so the
 * setters must be called first. Both URL builders collect app, screen, device, network and SIM
 * details through the private helpers, URL-encode each value and append them to a fixed base URL.
 */
package com.altara.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.altara.ads.AdSize;
import com.altara.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdContext {
	/**
	 * Result codes for ad events; they are plain ints, so nothing stops a caller from passing a
	 * value outside 0 to 9.
	 */
	public static final int MSGTYPE_AD_INVALID_REQUEST = 0;
	public static final int MSGTYPE_AD_NO_FILL = 1;
	public static final int MSGTYPE_AD_NETWORK_ERROR = 2;
	public static final int MSGTYPE_AD_INTERNAL_ERROR = 3;
	public static final int MSGTYPE_AD_RECEIVED = 4;
	public static final int MSGTYPE_AD_PRESENT_SCREEN = 5;
	public static final int MSGTYPE_AD_DISMISS_SCREEN = 6;
	public static final int MSGTYPE_AD_LEAVE_APPLICATION = 7;
	public static final int MSGTYPE_AD_NEED_RELOAD = 8;
	public static final int MSGTYPE_AD_NOT_RELOAD = 9;
	
	/**
	 * Ad kind codes; they reuse the values 1 and 2 from the message codes above, so a number alone
	 * does not say which set it comes from.
	 */
	public static final int MSGTYPE_AD_BANNER = 1;
	public static final int MSGTYPE_AD_FULLSCREEN = 2;

	public static final String SDK_VERSION = "0.3";
	public static final String SDK_TYPE = "android";
	
	private Activity activity;
	private AdView adView;
	private String publishId;
	private String adId;
	private AdSize adSize;
	private Context context;
	

	/**
	 * Maps a resource file name to its decoded bitmap. Only getBitmap fills it and nothing clears
	 * it, so cached bitmaps live as long as this instance.
	 */
	private HashMap bitmapCache;
	
	public AdContext() {
		this.bitmapCache = new HashMap();
	}
	
	/**
	 * System services and the package manager are reached through the application context. The
	 * activity itself is kept for the screen metrics used by the full-screen URL.
	 */
	public AdContext(Activity activity) {
		this();

		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	/**
	 * Only this constructor sets adView, which getAdReqBaseUrl requires; activity stays null here.
	 */
	public AdContext(AdView adView) {
		this();

		this.adView = adView;
		this.context = adView.getContext();
	}

	/**
	 * Decodes a classpath resource into a bitmap. The stream is closed in finally, so it is
	 * released even when decoding throws.
	 */
	private Bitmap loadBitmapResource(String resourcePath) {
		InputStream is = getClass().getResourceAsStream(resourcePath);

		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			// the resource may be missing, in which case there is no stream to close
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the telephony device ID. When that is null, it reads the ro.serialno system property
	 * by reflection, with "unknown" as the default. If the reflective call fails, the empty string
	 * set just before is returned.
	 */
	private String getDeviceSerial() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (deviceId == null) {
			deviceId = "";
			try {
				Class rpClass = Class.forName("android.os.SystemProperties");
				Method getMethod = rpClass.getMethod("get", new Class[] {
						String.class, String.class });
				deviceId = (String) getMethod.invoke(rpClass, new Object[] {
						"ro.serialno", "unknown" });
			} catch (Exception e) {
			}
		}
		return deviceId;
	}

	/**
	 * Maps the active network to "wifi", to "mobile" for every other type, or to "none" when there
	 * is no active network.
	 */
	private String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null)
		{
			if (ni.getType() == ConnectivityManager.TYPE_WIFI)
			{
				return "wifi";
			}
			else
			{
				return "mobile";
			}
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Returns the SIM operator code only when the SIM is ready; any other SIM state gives the
	 * empty string.
	 */
	private String getOperatorType()
	{
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = tm.getSimState();
		if (simState == TelephonyManager.SIM_STATE_READY)
		{
			return tm.getSimOperator();
		}
		else
		{
			return "";
		}
		
	}

	public String getAdId() {
		return adId;
	}

	/**
	 * Builds the banner request URL from the AdView's settings, so this needs an instance made
	 * with the AdView constructor. The parameters sit in a HashMap, so their order in the query
	 * string is not fixed.
	 */
	public String getAdReqBaseUrl() {
		String baseUrl = "http://ads.example/www/delivery/al.php?layerstyle=geocities&align=right&padding=2&closetext=%5BClose%5D";
		// The base already has a query, so one "&" is appended before the added parameters; a base
		// without "?" would get "?" instead.
		if (baseUrl.indexOf("?") != -1) {
			if (!baseUrl.endsWith("&")) {
				baseUrl = baseUrl + "&";
			}
		} else {
			baseUrl = baseUrl + "?";
		}

		HashMap paramMap = new HashMap();
		paramMap.put("client_sdk", SDK_TYPE);
		paramMap.put("client_sdk_version", SDK_VERSION);
		paramMap.put("publish_id", this.adView.getiPublishId());
		paramMap.put("zoneid", adView.getiAdId());
		String packageName = "";
		int appVersion = 0;
		String deviceId = "";
		String app_name = "";
		try {
			packageName = this.adView.getContext().getPackageName();
			appVersion = adView.getContext().getPackageManager()
					.getPackageInfo(packageName, 0).versionCode;
			// Example: versionCode 12 and package a.b give "12.android.a.b". If the package lookup
			// fails, app_name stays empty.
			app_name = String.valueOf(0 + appVersion) + ".android." + packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		paramMap.put("app_name", app_name);
		paramMap.put("ad_size", adView.getiAdSize().toString());
		paramMap.put("output", "html");
		paramMap.put("adtest", adView.isTestAd() ? "yes" : "no");
		Rect rect = AdUtil.GetScreenRect(adView.getiActivity());
		int u_w = rect.width();
		int u_h = rect.height();
		paramMap.put("u_w", u_w + "");// 设备屏幕宽
		paramMap.put("u_h", u_h + "");// 设备屏幕高
		paramMap.put("m_brand", Build.BRAND);
		paramMap.put("m_product", Build.MODEL);
		paramMap.put("android_sdk", Build.VERSION.SDK_INT + "");
		// Each device lookup is wrapped, so an exception leaves that parameter as the empty string
		// instead of failing the whole URL.
		try {
			deviceId = getDeviceSerial();
		} catch (Exception e) {
			e.printStackTrace();
		}
		paramMap.put("m_sn", deviceId);
		
		String nettype = "";
		try {
			nettype = getNetworkType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		paramMap.put("m_nettype", nettype);
		
		String operatorType = "";
		try {
			operatorType = getOperatorType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		paramMap.put("operator_type", operatorType);

		// Appends key=value pairs with UTF-8 encoded values, joined by "&" with none after the
		// last pair, e.g. output=html&adtest=no.
		Iterator iter = paramMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry element = (Map.Entry) iter.next();
			String key = (String) element.getKey();
			String value = (String) element.getValue();
			try {
				value = URLEncoder.encode(value, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				value = "";
			}
			baseUrl = baseUrl + key + "=" + value;
			if (iter.hasNext()) {
				baseUrl = baseUrl + "&";
			}
		}
		return baseUrl;
	}

	/**
	 * Produces the same URL shape as getAdReqBaseUrl but takes its values from this object's
	 * fields. Build the instance with the Activity constructor and call setPublishId, setAdId and
	 * setAdSize first, because adSize.toString() and the screen lookup use them directly. Here
	 * adtest is always "no".
	 */
	public String getFullScreenAdReqBaseUrl() {
		String baseUrl = "http://ads.example/www/delivery/al.php?layerstyle=geocities&align=right&padding=2&closetext=%5BClose%5D";
		if (baseUrl.indexOf("?") != -1) {
			if (!baseUrl.endsWith("&")) {
				baseUrl = baseUrl + "&";
			}
		} else {
			baseUrl = baseUrl + "?";
		}

		HashMap paramMap = new HashMap();
		paramMap.put("client_sdk", SDK_TYPE);
		paramMap.put("client_sdk_version", SDK_VERSION);
		paramMap.put("publish_id", publishId);
		paramMap.put("zoneid", adId);
		String packageName = "";
		int appVersion = 0;
		String deviceId = "";
		String app_name = "";
		try {
			packageName = context.getPackageName();
			appVersion = context.getPackageManager().getPackageInfo(packageName,
					0).versionCode;
			app_name = String.valueOf(0 + appVersion) + ".android." + packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		paramMap.put("app_name", app_name);
		paramMap.put("ad_size", adSize.toString());
		paramMap.put("output", "html");
		paramMap.put("adtest", "no");
		Rect rect = AdUtil.GetScreenRect(activity);
		int u_w = rect.width();
		int u_h = rect.height();
		paramMap.put("u_w", u_w + "");// 设备屏幕宽
		paramMap.put("u_h", u_h + "");// 设备屏幕高
		paramMap.put("m_brand", Build.BRAND);
		paramMap.put("m_product", Build.MODEL);
		paramMap.put("android_sdk", Build.VERSION.SDK_INT + "");
		try {
			deviceId = getDeviceSerial();
		} catch (Exception e) {
			e.printStackTrace();
		}
		paramMap.put("m_sn", deviceId);
		
		String nettype = "";
		try {
			nettype = getNetworkType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		paramMap.put("m_nettype", nettype);
		
		String operatorType = "";
		try {
			operatorType = getOperatorType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		paramMap.put("operator_type", operatorType);

		Iterator iter = paramMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry element = (Map.Entry) iter.next();
			String key = (String) element.getKey();
			String value = (String) element.getValue();
			try {
				value = URLEncoder.encode(value, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				value = "";
			}
			baseUrl = baseUrl + key + "=" + value;
			if (iter.hasNext()) {
				baseUrl = baseUrl + "&";
			}
		}
		return baseUrl;
	}
	
	public AdSize getAdSize() {
		return adSize;
	}

	/**
	 * Returns the cached bitmap for a file under the package's res resource folder, loading it on
	 * first use. A failed load is not cached, so it is retried on every call and null is returned
	 * each time.
	 */
	public Bitmap getBitmap(String filename)
	{
		Bitmap bitmap = (Bitmap) bitmapCache.get(filename);
		
		if (bitmap == null)
		{
			bitmap = loadBitmapResource("/com/altara/ads/internal/res/" + filename);
			
			if (bitmap != null)
				bitmapCache.put(filename, bitmap);
		}
		
		return bitmap;
	}
	
	public String getPublishId() {
		return publishId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setPublishId(String publishId) {
		this.publishId = publishId;
	}
}
