/*
 * Picks an HTTP proxy for mobile data connections whose APN name matches one of three fixed names.
 * It rewrites the URL so that its host part becomes that proxy. getProxyHosts returns the
 * rewritten URL and the original host as a pair. It returns null for Wi-Fi, for other APNs and on
 * any failure, and callers then connect directly.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class AdHostResolver {

	public static String[] getProxyHosts(Context context, String url) {
		String[] proxyUrl = null;
		ConnectivityManager mManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			NetworkInfo mInfo = mManager.getActiveNetworkInfo();
			// Wi-Fi never uses a proxy; a null active network or missing extra info throws and
			// ends in the catch below.
			if (!"wifi".equals(mInfo.getTypeName().toLowerCase())) {
				String NetworkInfoName = mInfo.getExtraInfo().toLowerCase();
				if ("cmwap".equalsIgnoreCase(NetworkInfoName)
						|| "uniwap".equalsIgnoreCase(NetworkInfoName))
					proxyUrl = rewriteUrl(url, "10.0.0.172:80");
				else if ("ctwap".equalsIgnoreCase(NetworkInfoName))
					proxyUrl = rewriteUrl(url, "10.0.0.200:80");
			}
		} catch (Exception e) {
			proxyUrl = null;
		}

		return proxyUrl;
	}

	private static String[] rewriteUrl(String url, String proxyHost) {
		String[] proxyUrl = null;
		int startIndex = url.indexOf("//") + 2;
		int endIndex = url.indexOf('/', startIndex);
		if (endIndex != -1) {
			String host = url.substring(startIndex, endIndex);
			proxyUrl = new String[] {
					url.substring(0, startIndex) + proxyHost
							+ url.substring(endIndex), host };
		}
		
		Log.d("push", startIndex + endIndex +
				url + proxyHost + proxyUrl[0] + proxyUrl[1]);
		
		return proxyUrl;
	}
}
