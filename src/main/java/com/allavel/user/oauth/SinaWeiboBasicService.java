/*
 * Singleton ShareService that makes no remote calls. Both fetch methods only log and return null.
 * sendShare only logs the user id, a masked password and the auth info, and always returns null,
 * so a caller that treats a null map as failure never sees a success from it.
 */
package com.allavel.user.oauth;

import com.allavel.common.Logger;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareService;

import java.util.Map;

/**
 * SianWeiboBasicService是新浪微博认证下的普通分享客户端
 *
 */
public final class SinaWeiboBasicService extends ShareService {

	/**
	 * SinaWeiboBasicService标签名
	 */
	private static String tag = "SinaWeiboBasicService";

	/**
	 * SianWeiboBasicService的唯一可见实例
	 * 
	 */
	private static SinaWeiboBasicService instance = new SinaWeiboBasicService();

	private SinaWeiboBasicService() {
	};

	/**
	 * 施放实例，为之后分享做准备
	 * 
	 * @return SinaWeiboBasicService
	 * @see SinaWeiboBasicService
	 */
	public static ShareService getInstance() {
		return instance;
	}

	@Override
	public String fetchToken(String username) {
		try {

			Logger.verbose(tag, "login");
 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String fetchUserInfo(String username, String password) {
		try {
 
			Logger.verbose(tag, "login");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Map sendShare(String username, String password,
			ShareAuthInfo authinfo) { 
		Map map = null;
		if (authinfo != null) {
			
			// The password is logged only as "***" when present, or as null, never by value.
			Logger.verbose(tag, "begin update userId:" + username + " password:"
					+ (password != null ? "***" : null) + " content:" + authinfo);
 
			Logger.verbose(tag, "end update userId:" + username + " password:"
					+ (password != null ? "***" : null) + " content:" + authinfo);
		}

		return map;
	}

 
}
