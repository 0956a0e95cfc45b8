/*
 * Maps numeric share types to ShareService singletons and sends shares through them. Types 1 to 4
 * each select one service; 0 and any other value give null. shareWithContext can first load the
 * logged-in user's stored access token and, for type 4, put it into OAuthHelper. It then sends
 * with the share's credentials and returns the service's map, or null if anything throws.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.user.oauth.KaiXinService;
import com.allavel.user.oauth.QQWeiboService;
import com.allavel.user.oauth.SinaWeiboBasicService;
import com.allavel.user.oauth.FallbackShareService;
import app.auth.OAuthHelper;

import java.util.Map;

public final class ShareServiceFactory {
	
	private static String TAG = "ShareFactory";
	
	/**
	 * The class has no instance fields, so this instance holds no state; the lookup and send
	 * methods are all static.
	 */
	private static ShareServiceFactory INSTANCE = new ShareServiceFactory();

	public static ShareServiceFactory getInstance() {
		return INSTANCE;
	}

	private ShareServiceFactory() {
	}

	/**
	 * Example: 3 returns KaiXinService.getInstance(), while 5 or -1 falls through every branch and
	 * returns null.
	 */
	public static ShareService getShareService(int type) {
		ShareService service = null;
		if (type == 0) {
			service = null;
		} else if (type == 1) {
			service = SinaWeiboBasicService.getInstance();
		} else if (type == 2) {
			service = QQWeiboService.getInstance();
		} else if (type == 3) {
			service = KaiXinService.getInstance();
		} else if (type == 4) {
			service = FallbackShareService.getInstance();
		}
		return service;
	}
	
	/**
	 * Same mapping as getShareService, keyed by shareInfo.getShareType(); shareInfo must not be
	 * null.
	 */
	public static ShareService getShareServiceFor(ShareInfo shareInfo) {
		ShareService service = null;
		if (shareInfo.getShareType() == 0) {
			service = null;
		} else if (shareInfo.getShareType() == 1) {
			service = SinaWeiboBasicService.getInstance();
		} else if (shareInfo.getShareType() == 2) {
			service = QQWeiboService.getInstance();
		} else if (shareInfo.getShareType() == 3) {
			service = KaiXinService.getInstance();
		} else if (shareInfo.getShareType() == 4) {
			service = FallbackShareService.getInstance();
		}
		return service;
	}

	/**
	 * Sends without a context, so no stored token is looked up.
	 */
	public static Map share(ShareAuthInfo authInfo, ShareInfo shareInfo) {
		return shareWithContext(authInfo, shareInfo, null);
	}
	
	public static Map shareWithContext(ShareAuthInfo authInfo, ShareInfo shareInfo, Context context) {
		Map shareResult = null;
		ShareService
		shareService;
		
		try {
			if(context != null) {
				AccountManager2 am = AccountManager2.getInstance();
				// The token starts as an empty string and is replaced only when a user is logged
				// in and shareInfo is present; the lookup result is checked for null before use.
				String accessToken = "";
				
				if(AccountManager2.isLoggedIn(context) && shareInfo != null) {
					accessToken = AccountManager2.getShareAccessToken(
							am.getUsername(), context, shareInfo.getShareType());
				}
				
				// Only type 4 uses the token, and only through the static OAuthHelper.accessToken,
				// which later calls also see.
				if(accessToken != null && shareInfo != null && shareInfo.getShareType() == 4) {
					OAuthHelper.accessToken = accessToken;
				}
			}
			shareService = getShareService(shareInfo.getShareType());
			Logger.verbose(TAG, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ShareService " + shareService);
			shareResult = shareService.sendShare(shareInfo.getShareUsername(),
					shareInfo.getSharePassword(), authInfo);
		}
		catch(Exception e) {
			e.printStackTrace();
			shareResult = null;
		}
		return shareResult;
	}
}
