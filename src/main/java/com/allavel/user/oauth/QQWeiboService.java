/*
 * Singleton ShareService around a TencentClient that callers must create with initClient first.
 * getClient, fetchUserInfo, getUserId, setCustomKey, getUid and both token getters dereference the
 * client without a null check. Token and secret are cached in fields and pushed into the client
 * before each createFriend or publish, so values set before initClient still reach a freshly built
 * client. sendShare may download a picture to a fixed path on external storage and publishes the
 * text with that file, while fetchToken follows a user.
 */
package com.allavel.user.oauth;

import android.os.Environment;

import com.allavel.common.Logger;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareService;

import tencent.TencentClient;
import tencent.session.TencentSession;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class QQWeiboService extends ShareService {

	private static String tag = "QQWeiboService";

	private static QQWeiboService instance = new QQWeiboService();
	/**
	 * Null until initClient runs, and replaced on each call; the customKey field is not re-applied
	 * to a newly built client.
	 */
	private TencentClient client;
	private String accessToken;

	private String userId;
	private String customKey;
	private String accessTokenSecret;

	private QQWeiboService() {
	};

	public static ShareService getInstance() {
		return instance;
	}

	public TencentSession getClient() {
		return client.getSession();
	}

	@Override
	public String fetchToken(String targetUserId) {
		// Returns "ok" only when createFriend succeeds; returns null when there is no client or
		// the call returns false.
		String result = null;
		if (client != null) {
			client.setAccessToken(accessToken);
			client.setAccessTokenSecret(accessTokenSecret);
			Logger.verbose(tag, "getAccess_token ="
					+ (client.getAccessToken() != null ? "***" : null));
			Logger.verbose(tag, "getAccess_token_secret ="
					+ (client.getAccessTokenSecret() != null ? "***" : null));
			Logger.verbose(tag, "getCustomKey =" + client.getCustomKey());
			Logger
					.verbose(tag, "getCustomSecrect ="
							+ (client.getCustomSecret() != null ? "***" : null));
			Logger.verbose(tag, "createFriend targetUserid=" + targetUserId);
			boolean success = client.createFriend(targetUserId);
			if (success) {
				result = "ok";
			}
		}
		return result;

	}

	@Override
	public String fetchUserInfo(String userId, String password) {
		// Returns "" once both token and secret are present on the client, otherwise null; the
		// arguments are not used.
		if (client.getAccessToken() == null
				|| client.getAccessTokenSecret() == null) {
			return null;
		}
		return "";
	}

	@Override
	public Map sendShare(String userId, String password, ShareAuthInfo authInfo) {
		String result = "";
		Map returnmap = null;
		if (client != null) {
			Logger
					.verbose(tag, authInfo.getAccessToken() + " "
							+ authInfo.getSecret());

			String fileName = null;
			// The secret slot of ShareAuthInfo carries a picture URL and the access-token slot
			// carries the text, matching how RecommendTask builds ShareAuthInfo(descContent,
			// picture).
			String photoUrl = authInfo.getSecret();
			if (photoUrl != null) {
				// Every share overwrites the same temp file. fileName stays null, so only text is
				// published, when there is no URL or the download returns null.
				String savePath = Environment.getExternalStorageDirectory()
						+ "/kuaishou/kuaishoupostertemp.jpg";
				Logger.verbose(tag, "downloadFile path="+savePath);
				File f = downloadSmallPhoto(photoUrl, savePath);
				if (f != null) {
					fileName = savePath;
				}
			}

			if (client != null) {
				client.setAccessToken(accessToken);
			}

			if (client != null) {
				client.setAccessTokenSecret(accessTokenSecret);
			}

			Logger.verbose(tag, "getAccess_token="+(client.getAccessToken() != null ? "***" : null));
			Logger.verbose(tag, "getAccess_token_secret="+(client.getAccessTokenSecret() != null ? "***" : null));
			Logger.verbose(tag, "getCustomKey="+client.getCustomKey());
			Logger.verbose(tag, "getCustomSecrect="+(client.getCustomSecret() != null ? "***" : null));
			
			boolean success = false;
			returnmap = new HashMap();
			// Any exception from publish leaves success false, so the map holds "failed";
			// returnmap is null only when there is no client.
			try {
				success = client.publish(authInfo.getAccessToken(), fileName);
			} catch (Exception e) {
			}

			if (success) {
				result = "ok";
			}
			if (!success) {
				result = "failed";
			}
			returnmap.put("result", result);
		}

		return returnmap;
	}

	public String getUserId() {
		// Refreshes the cached userId from the client on every call.
		userId = client.getUserId();
		return userId;
	}

	public void setCustomKey(String customKey) {
		this.customKey = customKey;
		client.setCustomKey(customKey);
	}

	public String getUid() {
		String uid = null;
		try {
			// Any exception from the client is printed and null is returned.
			client.getUid();
			uid = client.getUid();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uid;
	}

	/**
	 * Stores the token even without a client, so a later fetchToken or sendShare can push it into
	 * a client built afterwards.
	 */
	public void setAccessToken(String accessToken) {
		if (client != null) {
			client.setAccessToken(accessToken);
		}
		this.accessToken = accessToken;
	}

	public void initClient(String custom_key, String custom_secret) {
		this.client = new TencentClient(custom_key, custom_secret);
	}

	public void setAccessTokenSecret(String accessTokenSecret) {
		if (client != null) {
			client.setAccessTokenSecret(accessTokenSecret);
		}
		this.accessTokenSecret = accessTokenSecret;
	}

	/**
	 * Reads through to the client and overwrites the cached field, so a token changed on the
	 * client side becomes the value later pushed by fetchToken.
	 */
	public String getAccessToken() {
		this.accessToken = client.getAccessToken();
		return client.getAccessToken();

	}

	public String getAccessTokenSecret() {
		this.accessTokenSecret = client.getAccessTokenSecret();
		return client.getAccessTokenSecret();
	}

}
