/*
 * Background step of the share dialog. It picks a ShareService and a ShareClient for the share
 * type and loads the logged-in user's stored token. Type 1 then authorizes the client and type 4
 * fetches user info; other types end with a null result. A non-null reply leads to sending the
 * share, and a returned status id starts AutoLoginThread to register the account.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;
import app.social.ApiClient;
import app.auth.OAuthHelper;

import java.util.Map;

final class ShareTask extends BackgroundTask {

	final ShareDialogConfirmListener owner;
	private final int shareType;
	private final String userName;
	private final String password;
	
	ShareTask(ShareDialogConfirmListener owner, int shareType, String userName, String password) {
		this.owner = owner;
		this.shareType = shareType;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public final int run(Context ctx, Map params) {
		
		AccountManager2 am = AccountManager2.getInstance();
		
		String res = null;
		ShareServiceFactory.getInstance();
		ShareService ss = ShareServiceFactory
				.getShareService(shareType);
		ShareServiceFactory2.getInstance();
		ShareClient sc = ShareServiceFactory2.createShareClient(shareType);
		
		String accessToken = "";
		// Without a logged-in user the token stays an empty string, which is non-null and so still
		// passes the checks below.
		if(AccountManager2.isLoggedIn(owner.activity.activity)) {
			accessToken = AccountManager2.getShareAccessToken(
					am.getUsername(), owner.activity.activity, shareType);
		}
		if (accessToken != null && shareType == 1) {
			// For type 1, sc.auth() runs before the token is copied into ApiClient.tokenCache.
			res = sc.auth();
			ApiClient.tokenCache = accessToken;
		} else if (accessToken != null && shareType == 4) {
			// For type 4 the token is placed in OAuthHelper first, so fetchUserInfo runs with it
			// already set.
			OAuthHelper.accessToken = accessToken;
			res = ss.fetchUserInfo(userName, password);
		} else {
			res = null;
		}
		
		// Here res is the auth or info reply; it is then replaced by the status id, or by null
		// when "result" is absent.
		if (res != null) {
			ShareService.defaultTag = owner.activity.activity.getPackageName();
			Map r = ss.sendShare(userName, password, new ShareAuthInfo(
					am.getExtraInfo()));
			String statusId = null;
			if(r != null && r.containsKey("result")) {
				statusId = r.get("result").toString();
			}
			res = statusId;
			
			if (statusId != null) {
				// Registration runs on its own thread, so the share result below is stored without
				// waiting for it.
				new AutoLoginThread(this,userName, password, shareType).start();
			}			
		}
		putResult("res", res);
		return 0;
	}

}
