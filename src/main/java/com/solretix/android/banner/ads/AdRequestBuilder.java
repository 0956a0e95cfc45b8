package com.solretix.android.banner.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solretix.android.banner.asset.DeviceUtil;

import org.json.JSONObject;

/**
 * The bodies of the banner service's requests: JSON, DES-encrypted (Cipher2) with the key the
 * service answers with. Test mode (the app's SOLRETIX_TEST_MODE meta-data) uses the test key and
 * the test ad list.
 */
final class AdRequestBuilder {
	static final String tertiaryKey = "sxbanner";
	static final String testKey = "sxtest";

	static boolean isTestMode(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData != null && info.metaData.getBoolean("SOLRETIX_TEST_MODE", false);
		} catch (Exception e) {
			return false;
		}
	}

	private static byte[] encrypt(Context context, JSONObject json) {
		String key = isTestMode(context) || DeviceUtil.isEmulator(context) ? testKey : tertiaryKey;
		return Cipher2.encryptToBytes(json.toString(), key);
	}

	private static JSONObject device(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("pkg", context.getPackageName());
			json.put("imei", DeviceUtil.getDeviceId4(context));
			json.put("imsi", DeviceUtil.getSubscriberId2(context));
			json.put("model", Build.MODEL);
			json.put("os", DeviceUtil.getAndroidVersionCode());
			json.put("net", DeviceUtil.getNetworkType(context));
			json.put("lang", DeviceUtil.getLanguageCode());
		} catch (Exception e) {
		}
		return json;
	}

	/** The ad list request. */
	static byte[] buildDeviceRequest(Context context) {
		return encrypt(context, device(context));
	}

	/** The channel check of the stored banners' ids ("3,7,"). */
	static byte[] buildBasicRequest(Context context, String ids) {
		JSONObject json = device(context);
		try {
			json.put("ids", ids);
		} catch (Exception e) {
		}
		return encrypt(context, json);
	}

	/** An event on an ad: its id, the event type ("d" download, "s" installed, "w" opened, or an AdEvent code), package and source. */
	static byte[] buildExtendedRequest(Context context, String id, String type, String packageName, String source) {
		JSONObject json = device(context);
		try {
			json.put("id", id);
			json.put("type", type);
			json.put("app", packageName);
			json.put("src", source);
		} catch (Exception e) {
		}
		return encrypt(context, json);
	}
}
