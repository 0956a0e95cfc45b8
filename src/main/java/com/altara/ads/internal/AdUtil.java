/*
 * Static helpers for the ad code. They convert lengths and screen size according to display
 * density and to whether the app's 0x2000 application flag is set. They also build a user-agent
 * string for WebViews and HTTP connections, check for an emulator and for required permissions,
 * classify URI schemes, and log under one tag. The two private scaling helpers are mirror images:
 * one divides by density when the flag is set, the other when it is clear.
 */
package com.altara.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.util.Locale;

public class AdUtil {
	public static final String TAG = "UMADS";

	/**
	 * Divides a length by the display density unless the app has the 0x2000 flag. For example, 75
	 * at density 1.5 becomes 50; results are truncated toward zero.
	 */
	public static int GetRealLength(Activity activity, int i)
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		return scaleIfNotFixedScreen(activity, displaymetrics.density, i);

	}
	
	/**
	 * Performs the same computation as GetRealLength.
	 */
	public static int GetRealLength1(Activity activity, int i)
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		return scaleIfNotFixedScreen(activity, displaymetrics.density, i);

	}
	
	/**
	 * Multiplies before dividing so integer division loses less precision: GetScale(100, 3, 4)
	 * gives 300 / 4 = 75. The product i * a can overflow int for large inputs.
	 */
	public static int GetScale(int i, int a,int b)
	{
		return i * a / b;
	}

	// 屏幕宽高乘以像素密度，应用支持多密度时再除回密度
	public static Rect GetScreenRect(Activity activity)
	{
		// Example at widthPixels 480 and density 1.5: a = (int)(720 + 0.5) = 720, then 480 if the
		// app has the 0x2000 flag, otherwise 720. The + 0.5f rounds to the nearest pixel.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int a = (int) (displaymetrics.widthPixels * displaymetrics.density + 0.5f);
		int b = (int) (displaymetrics.heightPixels * displaymetrics.density + 0.5f);
		Log.d(TAG, "displaymetrics.density" + displaymetrics.density);
		Log.d(TAG, "displaymetrics.widthPixels" + displaymetrics.widthPixels);
		Log.d(TAG, "displaymetrics.heightPixels" + displaymetrics.heightPixels);
		int u_w = scaleIfFixedScreen(activity, displaymetrics.density, a);
		int u_h = scaleIfFixedScreen(activity, displaymetrics.density, b);
		Log.d(TAG, "GetScreenRect u_w" + u_w);
		Log.d(TAG, "GetScreenRect u_h" + u_h);

		return new Rect(0, 0, u_w, u_h);
	}

	// 0x2000 = ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES
	private static int scaleIfFixedScreen(Context c, float f, int i)
	{
		ApplicationInfo applicationinfo = c.getApplicationInfo();
		if ((0x2000 & applicationinfo.flags) != 0)
		{
			Log.d(TAG, "fixScreen f " + f);
			Log.d(TAG, "fixScreen i " + i);
			return (int) (i / f);
		} else
		{
			return i;
		}
	}

	/**
	 * Takes the WebView's own user agent, or builds one from the OS name, release, locale and
	 * build model when it is null, empty or equal to "Java0". The language defaults to en, and a
	 * lowercase country is joined with "-" when present, e.g. en-us. A fixed suffix is appended in
	 * both cases.
	 */
	private static String buildUserAgent(Context context)
	{
		WebView webview = new WebView(context);
		String userAgent = webview.getSettings().getUserAgentString();
		if (userAgent == null || userAgent.length() == 0
				|| userAgent.equals("Java0"))
		{
			String s2 = System.getProperty("os.name", "Linux");
			s2 = "Android " + android.os.Build.VERSION.RELEASE;
			String s3 = Locale.getDefault().getLanguage().toLowerCase(
					Locale.US);
			if (s3.length() == 0)
			{
				s3 = "en";
			}
			String s4 = Locale.getDefault().getCountry().toLowerCase(
					Locale.US);
			if (s4.length() > 0)
			{
				s3 = s3 + "-" + s4;
			}
			String s5 = android.os.Build.MODEL;
			s5 = android.os.Build.MODEL + " Build/" + android.os.Build.ID;

			String desc = "Mozilla/5.0 (" + System.getProperty("os.name", "Linux") + "; U; " + s2 + "; "
					+ s3 + "; " + s5
					+ ") AppleWebKit/0.0 (KHTML, like Gecko) Version/0.0 "
					+ "Mobile Safari/0.0";
			userAgent = desc;

		}

		userAgent = userAgent + " (Mobile; afma-sdk-a-v4.1.1)";
		return userAgent;
	}

	private static int scaleIfNotFixedScreen(Context c, float f, int i)
	{
		ApplicationInfo applicationinfo = c.getApplicationInfo();
		if ((0x2000 & applicationinfo.flags) == 0)
		{
			Log.d(TAG, "fixScreen f " + f);
			Log.d(TAG, "fixScreen i " + i);
			return (int) (i / f);
		} else
		{
			return i;
		}
	}

	/**
	 * Reports an emulator only when board, device and brand all match the generic values.
	 */
	public static boolean checkEnmulator()
	{
		if ("unknown".equals(android.os.Build.BOARD)
				&& "generic".equals(android.os.Build.DEVICE)
				&& "generic".equals(android.os.Build.BRAND))
		{
			return true;
		} else
			return false;
	}

	/**
	 * Checks INTERNET first and then ACCESS_NETWORK_STATE, logging and returning false at the
	 * first one denied.
	 */
	public static boolean checkPermission(Context context)
	{
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();

		int result = pm
				.checkPermission("android.permission.INTERNET", packageName);
		if (result == PackageManager.PERMISSION_DENIED)
		{
			Log.d(TAG,
					"INTERNET permissions must be enabled in AndroidManifest.xml.");
			return false;
		}

		result = pm.checkPermission("android.permission.ACCESS_NETWORK_STATE",
				packageName);
		if (result == PackageManager.PERMISSION_DENIED)
		{
			Log.d(TAG,
					"ACCESS_NETWORK_STATE permissions must be enabled in AndroidManifest.xml.");
			return false;
		}

		return true;
	}

	public static DisplayMetrics getDefaultDisplay(Activity activity)
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		return displaymetrics;
	}

	/**
	 * Treats the http, https and about schemes as web links, ignoring case; a URI without a scheme
	 * matches none of them.
	 */
	public static boolean isHttp(Uri uri)
	{
		String scheme = uri.getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme);
	}

	public static boolean isUmessageUri(Uri uri)
	{
		String scheme = uri.getScheme();
		return "umsg".equalsIgnoreCase(scheme);
	}

	public static void log(String message)
	{
		Log.d(TAG, message);
	}

	public static void log(String title, String message)
	{
		Log.d(TAG, title + ":" + message);
	}

	/**
	 * Builds the agent from the view's application context before applying it to the view's
	 * settings.
	 */
	public static void setUserAgent(WebView webview)
	{
		String userAgent = buildUserAgent(webview.getContext()
				.getApplicationContext());
		webview.getSettings().setUserAgentString(userAgent);
	}

	public static void setUserAgent(HttpURLConnection connection, Context context)
	{
		String userAgent = buildUserAgent(context);
		connection.setRequestProperty("User-Agent", userAgent);
	}

}
