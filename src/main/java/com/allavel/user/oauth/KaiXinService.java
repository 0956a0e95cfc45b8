/*
 * Wraps one static KaiXin client, shared by every caller, behind a singleton ShareService. The
 * client is built from one of two key/secret pairs in ApiUrls2, chosen by whether
 * ShareService.defaultTag contains "weibo.shortgaoxiao". fetchAccessToken always rebuilds it,
 * ensureClient builds it only when absent, and clearClient drops it so the next call rebuilds.
 * Because fetchUserInfo and sendShare reuse whatever client exists, defaultTag must be set before
 * the first build to get the intended key pair.
 */
package com.allavel.user.oauth;

import kaixin.KaiXinUser;
import kaixin.auth.TencentToken;

import com.kaixin.KaiXin;
import com.allavel.common.ApiUrls2;
import com.allavel.common.Logger;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class KaiXinService extends ShareService {

	private static String tag = "KaiXinService";

	private static KaiXinService instance = new KaiXinService();
	private static KaiXin client;

	public static void clearClient() {
		client = null;
	}

	public static ShareService getInstance() {
		return instance;
	}

	/**
	 * Replaces the shared client on every call, so later ensureClient calls keep the key pair
	 * picked here; a failing token request is printed and yields null.
	 */
	public static TencentToken fetchAccessToken(String userId, String password) {
		Logger.verbose(tag, "Kaixin -- >> getRequestToken");
		if (ShareService.defaultTag != null
				&& ShareService.defaultTag.toLowerCase().trim()
						.contains("weibo.shortgaoxiao")) {
			client = new KaiXin(ApiUrls2.hashKey, ApiUrls2.hashSecret);
		} else {
			client = new KaiXin(ApiUrls2.signKey, ApiUrls2.signSecret);
		}
		TencentToken token = null;
		try {
			token = client.requestAccessToken(userId, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;
	}

	/**
	 * Returns false only if constructing the client throws; an existing client is kept even if
	 * defaultTag has changed since it was built.
	 */
	private static boolean ensureClient() {
		boolean success = true;
		try {
			if (client == null) {
				if (ShareService.defaultTag != null
						&& ShareService.defaultTag.toLowerCase().trim()
								.contains("weibo.shortgaoxiao")) {
					client = new KaiXin(ApiUrls2.hashKey, ApiUrls2.hashSecret);
				} else {
					client = new KaiXin(ApiUrls2.signKey, ApiUrls2.signSecret);
				}
			}

		} catch (Exception e) {
			success = false;
		}
		return success;
	}

	@Override
	public String fetchToken(String username) {
		return null;

	}

	@Override
	public String fetchUserInfo(String userId, String password) {
		try {
			Logger.verbose(tag, "Kaixin -- >> login");
			String result = null;
			KaiXinUser user = null;
			if (!ensureClient()) {
				return null;
			}
			// If this request throws, the outer catch prints it and the method returns null
			// without reaching addFan.
			TencentToken requestToken = client.requestAccessToken(userId,
					password);
			if (ensureClient() && requestToken != null) {
				// Up to three showUser attempts, sleeping 300 ms after each null result; three
				// nulls cost about 900 ms and leave user null.
				for (int i = 0; i < 3; i++) {
					user = client.showUser(requestToken);
					if (user == null) {
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else{
						break;
					}
				}
			}
			// addFan runs even when no user was fetched, and its target is chosen by the same
			// defaultTag test as the key pair.
			if (ShareService.defaultTag != null
					&& ShareService.defaultTag.toLowerCase().trim()
							.contains("weibo.shortgaoxiao")) {
				client.addFan(ApiUrls2.supportEmail);
			} else {
				client.addFan(ApiUrls2.numericId);
			}
			if (user != null) {
				result = user.toString();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 分享到给定服务代码中
	 */
	@Override
	public Map sendShare(String username, String password,
			ShareAuthInfo authinfo) {
		String result = "";
		Map map = new HashMap();
		try {

			// Only a failed ensureClient returns null. Otherwise the map always holds "result" as
			// "ok" or "failed", including when authinfo is null or any client call throws.
			if (!ensureClient()) {
				return null;
			}
			client.isAccessToken(username, password);
			Logger.verbose(tag, authinfo.getAccessToken() + " "
					+ authinfo.getSecret());
			boolean success = client.sendRecord(authinfo.getAccessToken(),
					authinfo.getSecret());
			if (success) {
				result = "ok";
			}
			if (!success) {
				result = "failed";
			}
		} catch (Exception e) {
			result = "failed";
		}
		map.put("result", result);
		return map;
	}

	@Override
	public File downloadSmallPhoto(String photoUrl, String savePath) {

		return super.downloadSmallPhoto(photoUrl, savePath);
	}

}
