/*
 * Fetches banner ads from a server and picks one to show. loadAd chooses among three sources: in
 * test mode, a random ad from the list cached in memory; the local banner database, when ads were
 * already requested today; or a fresh encrypted request, when the network is up. selectAd draws
 * random banners from the database and drops those whose region rules exclude the device.
 * postBytes and postAndDecode do the HTTP POSTs, going through a carrier proxy when AdHostResolver
 * returns one. selectedBrands and region are static, so each selection pass must start with
 * selectedBrands cleared.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.util.Log;

import com.solretix.android.banner.asset.DataValidator;
import com.solretix.android.banner.asset.DeviceUtil;
import com.solretix.android.banner.asset.GzipUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public final class AdLoader {
	static long startTime = System.currentTimeMillis();
	/**
	 * Last ad list parsed from a server response; only the test-mode branch of loadAd reads it
	 * back.
	 */
	private static ArrayList adList = null;
	/**
	 * Brands already drawn in the current selectAd pass, passed to the database query as
	 * exclusions so each banner is tried once.
	 */
	private static ArrayList selectedBrands = new ArrayList();
	/**
	 * Device region as two comma-joined two-character prefixes, computed on first use and kept for
	 * the life of the process.
	 */
	private static String region = null;
	/**
	 * Used as the connect, read and socket timeout, in milliseconds.
	 */
	private static int timeout = 30000;
	public static boolean enabled = true;

	/**
	 * Returns the first random banner that passes the region check and whose image URL lacks the
	 * network operator code, or null once the query runs out. Banners that fail the region check
	 * are deleted as they are met.
	 */
	private static AdInfo selectAd(Context ctx) {
		AdInfo localAd = null;
		while ((localAd = BannerDatabase.queryRandomBanner(ctx,
				selectedBrands.toArray())) != null) {
			selectedBrands.add(localAd.getBrand());
			// The region comes from the text after '#' in the network address, split on commas;
			// with at least two parts, each is cut to two characters, so "p#abcd,efgh,ij" gives
			// "ab,ef".
			if (region == null) {
				String regionText = "";
				String address = NetworkLocator.getAddress(ctx);
				boolean isEmpty = "".equals(address);
				if (!isEmpty) {
					String[] splitStr = address.split("#");
					if (splitStr.length > 1) {
						regionText = splitStr[1];
					}

				}

				String[] regionParts = regionText.split(",");
				if (regionParts.length >= 2) {
					for (int i = 0; i < regionParts.length; i++) {
						regionParts[i] = regionParts[i].substring(0, 2);
					}
				}
				// Fewer than two parts, including an empty address, falls back to the fixed
				// unknown text on both sides.
				if (regionParts.length >= 2) {
					region = new StringBuilder(regionParts[0]).append(",")
							.append(regionParts[1]).toString();
				} else {
					String unknown = "未知";
					region = new StringBuilder(unknown).append(",").append(unknown)
							.toString();
				}
			}
			boolean keepAd = true;
			String localClickUrl = localAd.getClickUrl();
			// A click URL with no comma reads as "regions@flag". Flag "-1" makes regions an
			// exclusion list. Otherwise the ad is kept only when regions contains the device
			// region, unless regions is itself "-1". Without '@' the ad is kept.
			String[] adrs = localClickUrl.split(",");
			if (adrs.length <= 1) {
				String[] info = localClickUrl.split("@");
				if (info.length > 1) {
					String isNotRecognized = "-1";
					if (info[1].equals(isNotRecognized)) {
						if (info[0].indexOf(region) != -1)
							keepAd = false;
					} else if (info[0].equals(isNotRecognized))
						keepAd = true;
					else if (info[0].indexOf(region) == -1)
						keepAd = false;
				}

			} else if (localClickUrl.indexOf(region) != -1) {
				// A comma-separated click URL lists excluded regions directly.
				keepAd = false;
			}

			String nettype = DeviceUtil.getNetworkOperatorCode(ctx);

			if (!keepAd) {
				BannerDatabase.deleteById(ctx, "banner", localAd.getBrand());
			} else {
				// A kept banner whose image URL contains the operator code is skipped but not
				// deleted, and the loop draws again.
				if (localAd.getImageUrl().indexOf(nettype) == -1)
					break;
			}

		}

		return localAd;
	}

	public static AdInfo loadAd(Context ctx, String uri) {
		/**
		 * 获取上次请求广告的日期
		 * */
		String strDate = DeviceUtil.getSharedPreferenceString(ctx,
				"winadparams", "requestdate");
		String nowDate = DeviceUtil.getCurrentDate();

		AdInfo localAd = null;

		// Test mode reuses the last parsed list and clears the stored request date, so leaving
		// test mode forces a fresh request.
		if (AdRequestBuilder.isTestMode(ctx) && adList != null
				&& !adList.isEmpty()) {
			DeviceUtil.putStringPref(ctx, "winadparams",
					"requestdate", "");
			int count = adList.size();
			int random = new Random().nextInt(count);
			localAd = (AdInfo) adList.get(random);

		} else if (!"".equals(strDate) && strDate.equals(nowDate) && !AdRequestBuilder.isTestMode(ctx)) {
			
			long preProceTime = DeviceUtil.getLongPref(ctx, "winadparams", "syntime");
			long nowTime = System.currentTimeMillis();
			long spanTime = nowTime - preProceTime;
			
			int holdTime = DeviceUtil.getIntPref(ctx, "winadparams", "synchecktime");
			// Stored sync interval in minutes, defaulting to 60 when unset or non-positive; 60
			// gives 3,600,000 ms.
			if(holdTime <= 0){
				holdTime = 60;
			}
			long holdMillionSeconds = 60 * 1000 * holdTime;

			// Once the interval has passed since the last sync, the stored banner ids are posted,
			// and the banners the server lists back are deleted before selection.
			if (spanTime >= holdMillionSeconds  && !AdRequestBuilder.isTestMode(ctx)) {
				/**
				 * 同步广告状态，删除服务器返回的广告
				 * */
				byte[] bytes = postBytes(ctx,
						"http://api.example/adreq/a/r/n/chan_ad.action",
						AdRequestBuilder.buildBasicRequest(ctx, BannerDatabase.getBannerIds(ctx)));
				String batchAvilableStr = Cipher2.decrypt(bytes,
						AdRequestBuilder.tertiaryKey);
				String parseStr = AdParser.parseStatus(batchAvilableStr);
				String[] adsNeedToReset = parseStr.split(",");
				BannerDatabase.deleteBanners(ctx,adsNeedToReset);
				
				DeviceUtil.putLongPref(ctx, "winadparams", "syntime", System.currentTimeMillis());
			}

			selectedBrands.clear();
			localAd = AdLoader.selectAd(ctx);

		} else if (DeviceUtil.isNetworkAvailable(ctx)) {

			byte[] arrayOfByte = null;
			int i = 0;
			int j = 3;
			// Up to three attempts, each with a freshly built request, stopping at the first
			// non-null response.
			while (true) {
				if ((i >= j) || (arrayOfByte != null))
					break;
				byte[] request = AdRequestBuilder.buildDeviceRequest(ctx);

				arrayOfByte = postBytes(ctx, uri, request);

				i++;
			}

			String result = null;
			if (arrayOfByte != null) {
				// Test mode and emulators decrypt with the test key.
				String key = AdRequestBuilder.isTestMode(ctx) || DeviceUtil.isEmulator(ctx) ? AdRequestBuilder.testKey
						: AdRequestBuilder.tertiaryKey;
				result = Cipher2.decrypt(arrayOfByte, key);
			}

			if (DataValidator.isValid(result)) {
				adList = AdParser.parseAdList(ctx, result);

				if ((adList != null) && (adList.size() > 0)) {
					selectedBrands.clear();
					localAd = AdLoader.selectAd(ctx);
					// The date is recorded only outside test mode, so after one successful
					// request, later calls that day read from the database instead.
					if (!AdRequestBuilder.isTestMode(ctx)) {
						/**
						 * 记录本次请求广告的日期
						 * */
			
						DeviceUtil.putStringPref(ctx, "winadparams",
								"requestdate", nowDate);
					}
					DeviceUtil.putLongPref(ctx, "winadparams", "syntime", System.currentTimeMillis());
				}

			}

		}

		return localAd;
	}

	/**
	 * Posts the body with Apache HttpClient and returns the decrypted response text. Returns null
	 * in test mode, on an emulator or on a non-200 status; an IOException is rethrown unchecked.
	 */
	public static String postAndDecode(Context context, String url,
			byte[] arrayOfByte) {
		String str = null;

		if (arrayOfByte == null) {
			arrayOfByte = new byte[0];
		}

		if (!AdRequestBuilder.isTestMode(context) && !DeviceUtil.isEmulator(context)) {
			try {
				DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
				localDefaultHttpClient.getParams().setIntParameter(
						"http.socket.timeout", timeout);

				String[] proxyAddrs = AdHostResolver.getProxyHosts(context, url);
				HttpPost post = null;
				 
				if (proxyAddrs == null) {
					post = new HttpPost(url);
				} else {
					post = new HttpPost(proxyAddrs[0]);
				}
				
				/**在主机上兼容cmwap的host设置*/
				ByteArrayEntity entity = new ByteArrayEntity(arrayOfByte);
				
				// Through a proxy, the original host travels in the X-Online-Host header.
				if (proxyAddrs != null) {
					post.addHeader("X-Online-Host", proxyAddrs[1]);
				}
				/**结束设置*/

				post.addHeader("Content-Type", "text/html");
				post.setEntity(entity);
				HttpResponse response = localDefaultHttpClient.execute(post);
				
				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream localInputStream1 = response.getEntity()
							.getContent();
					ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
					byte[] arrayOfByte2 = new byte[1024];
					int j = -1;
					while ((j = localInputStream1.read(arrayOfByte2)) != -1) {
						localByteArrayOutputStream.write(arrayOfByte2, 0, j);
					}
					localByteArrayOutputStream.close();
					localInputStream1.close();
					byte[] arrayOfByte3 = localByteArrayOutputStream.toByteArray();

					str = Cipher2.decrypt(arrayOfByte3, AdRequestBuilder.tertiaryKey);

					localDefaultHttpClient.getConnectionManager().shutdown();
				}
			} catch (IOException e) {
				throw AdLoader.<RuntimeException>sneakyThrow(e);
			}
		}
		return str;
	}

	/**
	 * Posts raw bytes and returns the gunzipped response body on status 200, or null on any other
	 * status or on an IOException.
	 */
	static byte[] postBytes(Context ctx, String uri, byte[] arrayOfByte) {
		HttpURLConnection localHttpURLConnection = null;
		ByteArrayOutputStream localByteArrayOutputStream = null;
		InputStream localInputStream = null;
		byte[] result = null;
		int k = -1;

		// A missing INTERNET permission is only logged; the request still goes ahead.
		if (ctx.checkCallingOrSelfPermission("android.permission.INTERNET") == -1)
			Log.d("solreTix",
					"Cannot request an ad without Internet permissions!  Open manifest.xml and just before the final </manifest> tag add:  <uses-permission android:name=\"android.permission.INTERNET\" />");
		try {
			String[] proxyAddrs = AdHostResolver.getProxyHosts(ctx, uri);
			URL url = null;
			
			if (proxyAddrs != null) {
				url = new URL(proxyAddrs[0]);
			} else {
				url = new URL(uri);
			}
			
			localHttpURLConnection = (HttpURLConnection) url.openConnection();
			
			if (proxyAddrs != null) {
				localHttpURLConnection.setRequestProperty("X-Online-Host", proxyAddrs[1]);
			}
			
			localHttpURLConnection.setDoOutput(true);
			localHttpURLConnection.setDoInput(true);
			localHttpURLConnection.setRequestMethod("POST");
			localHttpURLConnection.setRequestProperty("Content-Type",
					"text/html; charset=UTF-8");
			localHttpURLConnection.setConnectTimeout(timeout);
			localHttpURLConnection.setReadTimeout(timeout);
			localHttpURLConnection.setUseCaches(false);
			localHttpURLConnection.getOutputStream().write(arrayOfByte);
			localHttpURLConnection.getOutputStream().flush();
			localHttpURLConnection.getOutputStream().close();
			localHttpURLConnection.connect();

			if (localHttpURLConnection.getResponseCode() == 200) {
				localInputStream = localHttpURLConnection.getInputStream();
				localByteArrayOutputStream = new ByteArrayOutputStream();
				byte[] arrayOfByte1 = new byte[2048];
				while ((k = localInputStream.read(arrayOfByte1)) != -1) {
					localByteArrayOutputStream.write(arrayOfByte1, 0, k);
				}

				result = localByteArrayOutputStream.toByteArray();
				result = GzipUtil.decompress(result);

				localHttpURLConnection.disconnect();
			}

			if (localByteArrayOutputStream != null) {
				try {
					localByteArrayOutputStream.close();
				} catch (Exception localException5) {
				}
			}

			if (localInputStream != null)
				try {
					localInputStream.close();
				} catch (Exception localException6) {
				}
			return result;
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (localByteArrayOutputStream != null) {
				try {
					localByteArrayOutputStream.close();
				} catch (Exception localException2) {
				}
			}

			if (localInputStream != null)
				try {
					localInputStream.close();
				} catch (Exception localException3) {
				}

		}
		return null;
	}

	/** 不声明受检异常地重新抛出异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the checked exception leaves without a throws
		// clause; the RuntimeException return type lets callers write throw.
		throw (T) thrown;
	}
}
