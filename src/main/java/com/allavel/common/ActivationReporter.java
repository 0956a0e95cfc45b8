/*
 * Reports app activation or usage to a remote endpoint at most once a day. It first checks a
 * last-open timestamp kept in preferences, then reads locally stored activation JSON. Without a
 * token, or with a status other than 1, it sends an activation request built from device details
 * and stores the server's JSON reply. Otherwise it sends a usage-log request once the configured
 * number of days has passed, and stores the visit time the server returns. Every failure ends the
 * run quietly, and the day timestamp has always been written before any request is made.
 */
package com.allavel.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.allavel.StringIds;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the context and the caller's partner. The partner is used only when no local activation
 * JSON exists, because that JSON's partner field replaces it.
 */
final class ActivationReporter implements Runnable {
	ActivationReporter(Context context, String partner) {
		this.context = context;
		this.partner = partner;
	}
	private final Context context;
	private final String partner;

	@SuppressWarnings("deprecation")
	public final void run() {
		try {
			ActivationHelper.prepare(context);
			String prefsName = "";
			try {
				String ownPackageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
				// The throttle timestamp lives in a preferences file named after the package plus
				// LAST_OPEN_TIME, under the same LAST_OPEN_TIME key.
				prefsName = ownPackageName + "." + ActivationHelper.LAST_OPEN_TIME;
			} catch (PackageManager.NameNotFoundException e) {
			}
			SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
			long lastOpenTime = sp.getLong(ActivationHelper.LAST_OPEN_TIME, 0L);
			Logger.verbose(ActivationHelper.TAG, "lastOpenTime = " + lastOpenTime);
			// Whole days elapsed, by integer division. For example, 20 hours gives 72,000,000 /
			// 86,400,000 = 0 and the run is skipped. On a first run the stored value is 0, so the
			// quotient is huge and the run proceeds.
			if ((System.currentTimeMillis() - lastOpenTime) / 86400000L < 1.0D) {
				Logger.verbose(ActivationHelper.TAG, "Open less than a day!!!");
			} else {
				// The time is recorded before any request, so a run that fails later still waits a
				// full day before the next attempt; commit writes synchronously.
				long currentTime = System.currentTimeMillis();
				SharedPreferences.Editor editor = sp.edit();
				editor.putLong(ActivationHelper.LAST_OPEN_TIME, currentTime);
				editor.commit();

				String deviceModel = android.os.Build.MODEL;
				String manufacturer = android.os.Build.MANUFACTURER;
				String version = android.os.Build.VERSION.RELEASE;

				String uuid = null;
				Logger.verbose(ActivationHelper.TAG, "uuid1 = " + uuid);
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo;
				// The MAC stays empty if the Wi-Fi service or its connection info is unavailable
				// or throws.
				String macAddress = "";
				try {
					wifiInfo = wifi.getConnectionInfo();
					Logger.verbose(ActivationHelper.TAG, "MacAddress = " + wifiInfo.getMacAddress());
					macAddress = wifiInfo.getMacAddress();
				} catch (Exception e) {
				}
				String partner = "";
				Logger.verbose(ActivationHelper.TAG, "partner = " + partner);
				if (this.partner != null)
					partner = this.partner;
				String packageName = "";
				String token = "";
				String deviceId = "";
				int status = 0;
				long lastVisitTime = 0L;
				// When local JSON exists, its partner, uuid and MAC replace the values gathered
				// above. All eight keys are required, and a missing or mistyped key ends the whole
				// run.
				JSONObject localJsonObject = ActivationHelper.readLocalParams(context);
				if (localJsonObject != null) {
					try {
						Logger.verbose(ActivationHelper.TAG, "local jsonObject = " + localJsonObject.toString(4));
						packageName = localJsonObject.getString("packageName");
						token = localJsonObject.getString("token");
						deviceId = localJsonObject.getString("deviceId");
						partner = localJsonObject.getString("partner");
						status = localJsonObject.getInt("status");
						lastVisitTime = localJsonObject.getLong("lastVisitTime");
						uuid = localJsonObject.getString("uuid");
						macAddress = localJsonObject.getString("mac");
					} catch (JSONException e) {
						return;
					}
				}

				// The uuid comes from local JSON, then from ActivationHelper.readUuid. Only when
				// both are blank is a random one generated and persisted.
				if (uuid == null || uuid.trim().length() == 0) {
					uuid = ActivationHelper.readUuid(context);
					if (uuid == null || uuid.trim().length() == 0) {
						uuid = UUID.randomUUID().toString();
						ActivationHelper.writeUuid(uuid);
					}
				}

				// No usable token, or a status other than 1, takes the activation path. A stored
				// token with status 1 takes the usage-log path.
				if (token == null || token.trim().length() <= 0 || status != 1) {
					String packageName2;
					try {
						packageName2 = context.getPackageManager()
								.getPackageInfo(context.getPackageName(), 0).packageName;
						String key = packageName2 + ".activeinfo";
					} catch (PackageManager.NameNotFoundException e) {
						return;
					}

					TelephonyManager telephonyManager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					deviceId = telephonyManager.getDeviceId();
					// A blank or null telephony device id is replaced by the current time in
					// milliseconds, as text.
					if (deviceId == null || deviceId.trim().length() == 0) {
						deviceId = System.currentTimeMillis() + "";
					}

					// Fills the placeholders in logUrl. Most values are URL-encoded as GBK, while
					// version, uuid and MAC are inserted as they are. The token here is the stored
					// value, often empty on this path.
					String appUseUrl = CodecUtil.replaceAllOccurrences(ApiUrls2.logUrl, "{packageName}",
							CodecUtil.urlEncode(packageName2, "GBK"));
					appUseUrl = CodecUtil.replaceAllOccurrences(appUseUrl, "{partner}",
							CodecUtil.urlEncode(partner, "GBK"));
					appUseUrl = CodecUtil.replaceAllOccurrences(appUseUrl, "{deviceId}",
							CodecUtil.urlEncode(deviceId, "GBK"));
					appUseUrl = CodecUtil.replaceAllOccurrences(appUseUrl, "{model}",
							CodecUtil.urlEncode(deviceModel, "GBK"));
					appUseUrl = CodecUtil.replaceAllOccurrences(appUseUrl, "{manufacturer}",
							CodecUtil.urlEncode(manufacturer, "GBK"));
					appUseUrl = CodecUtil.replaceAllOccurrences(appUseUrl, "{version}", version);
					appUseUrl = CodecUtil.replaceAllOccurrences(appUseUrl, "{token}",
							CodecUtil.urlEncode(token, "GBK"));
					appUseUrl = CodecUtil.replaceAllOccurrences(appUseUrl, "{uuid}", uuid);

					appUseUrl = CodecUtil.replaceAllOccurrences(appUseUrl, "{mac}", macAddress);
					// Appends the current time so that each request URL differs.
					appUseUrl = appUseUrl + "&t=" + System.currentTimeMillis();
					String returnContent = "";
					try {
						returnContent = HttpUtil.getString(appUseUrl);
					} catch (Exception e) {

						return;
					}

					// Only a non-blank reply is stored, and it must parse as a JSON object. Device
					// id, package, partner, current time, uuid and MAC are merged into it before
					// it is saved under ACTIVE_INFO_KEY in the package's .activeinfo preferences.
					if (returnContent != null && returnContent.trim().length() > 0) {
						String jsonContent = "";
						try {
							JSONObject responseJsonObject = new JSONObject(returnContent);
							responseJsonObject.put("deviceId", deviceId);
							responseJsonObject.put("packageName", packageName2);
							responseJsonObject.put("partner", partner);
							responseJsonObject.put("lastVisitTime", System.currentTimeMillis());
							responseJsonObject.put("uuid", uuid);
							responseJsonObject.put("mac", macAddress);
							jsonContent = responseJsonObject.toString(4);
						} catch (JSONException e) {

							return;
						}
						Logger.verbose(ActivationHelper.TAG, "Client get the token = " + token);
						String key;
						try {
							String activePackageName = context.getPackageManager().getPackageInfo(context.getPackageName(),
									0).packageName;
							key = activePackageName + ".activeinfo";
						} catch (PackageManager.NameNotFoundException e) {
							return;
						}

						SharedPreferences sp2 = context.getSharedPreferences(key, 0);
						SharedPreferences.Editor editor2 = sp2.edit();
						editor2.putString(ActivationHelper.ACTIVE_INFO_KEY, jsonContent);
						editor2.commit();
					}
				} else {
					// Sends the usage log only when whole days since lastVisitTime reach the
					// resource interval. With an interval of "7", 8 days passes because 8 < 7 is
					// false. A non-numeric resource throws and lands in the outer catch.
					if (!((double) ((System.currentTimeMillis() - lastVisitTime) / 86400000L) < Integer
							.valueOf(context.getString(StringIds.useLogIntervalDays)).intValue())) {
						String tokenUrl = CodecUtil.replaceAllOccurrences(ApiUrls2.useLogUrl, "{packageName}",
								CodecUtil.urlEncode(packageName, "GBK"));
						tokenUrl = CodecUtil.replaceAllOccurrences(tokenUrl, "{partner}",
								CodecUtil.urlEncode(partner, "GBK"));
						tokenUrl = CodecUtil.replaceAllOccurrences(tokenUrl, "{deviceId}",
								CodecUtil.urlEncode(deviceId, "GBK"));
						tokenUrl = CodecUtil.replaceAllOccurrences(tokenUrl, "{model}",
								CodecUtil.urlEncode(deviceModel, "GBK"));
						tokenUrl = CodecUtil.replaceAllOccurrences(tokenUrl, "{manufacturer}",
								CodecUtil.urlEncode(manufacturer, "GBK"));
						tokenUrl = CodecUtil.replaceAllOccurrences(tokenUrl, "{version}", version);
						tokenUrl = CodecUtil.replaceAllOccurrences(tokenUrl, "{uuid}", uuid);
						tokenUrl = CodecUtil.replaceAllOccurrences(tokenUrl, "{mac}", macAddress);
						// {appversion} takes the package versionCode through
						// NumberParser.valueOrDefault, with "0" as its fallback argument.
						PackageManager pm = context.getPackageManager();
						PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
						tokenUrl = CodecUtil.replaceAllOccurrences(tokenUrl, "{appversion}",
								NumberParser.valueOrDefault(pi.versionCode, "0"));

						tokenUrl = tokenUrl + "&t=" + System.currentTimeMillis();
						Logger.verbose(ActivationHelper.TAG, "appUseUrl = " + tokenUrl);
						String returnContent = "";
						try {
							returnContent = HttpUtil.getString(tokenUrl);
							Logger.verbose(ActivationHelper.TAG, "returnContent = " + returnContent);
						} catch (Exception e) {
							return;
						}
						if (returnContent != null && returnContent.trim().length() > 0) {
							String jsonContent = "";
							try {
								// The reply body must be a plain number, which becomes the new
								// lastVisitTime in the local JSON. A non-numeric body throws
								// NumberFormatException, which only the outer catch handles.
								localJsonObject.put("lastVisitTime", Long.valueOf(returnContent));
								jsonContent = localJsonObject.toString(4);
								Logger.verbose(ActivationHelper.TAG, "jsonContent = " + jsonContent);
							} catch (JSONException e) {
								return;
							}

							String key;
							try {
								String packageName2 = context.getPackageManager()
										.getPackageInfo(context.getPackageName(), 0).packageName;
								key = packageName2 + ".activeinfo";
							} catch (PackageManager.NameNotFoundException e) {
								return;
							}

							SharedPreferences sp2 = context.getSharedPreferences(key, 0);
							SharedPreferences.Editor editor2 = sp2.edit();
							editor2.putString(ActivationHelper.ACTIVE_INFO_KEY, jsonContent);
							editor2.commit();
						}
					}
				}
			}
		} catch (Exception localException) {
			// Any uncaught failure, such as a missing system service or a bad number, only prints
			// a stack trace.
			localException.printStackTrace();
		}
	}
}
