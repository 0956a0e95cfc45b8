/*
 * Picks the share client for a numeric share type and sends a share through it. Before sending,
 * shareAndSend looks up the logged-in user's stored token for that type. It puts the token into
 * the static token field the client reads, then calls sendShare with the ShareInfo's credentials.
 * Both lookup methods are static, so the singleton instance carries no state of its own.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.user.oauth.SinaWeiboOauth2Service;
import app.auth.OAuthHelper;

import java.util.Map;

public final class ShareServiceFactory2 {

	private static ShareServiceFactory2 instance = new ShareServiceFactory2();
	private static String tag = "ShareSinaOauth2Factory";

	private ShareServiceFactory2() {
	}

	public static ShareServiceFactory2 getInstance() {

		return instance;

	}

	/**
	 * Only type 1 yields a client, the Sina Weibo OAuth2 singleton. Type 0 and every other value
	 * return null.
	 */
	public static ShareClient createShareClient(int shareType) {

		if(shareType != 0){
			
			if(shareType == 1){
				
				return SinaWeiboOauth2Service.getInstance();
				
			}
		
		}
		
		return null;
	}

	/**
	 * Same mapping as the int overload, keyed on the record's share type. A null shareInfo throws.
	 */
	public static ShareClient createShareClient(ShareInfo shareInfo) {

		if(shareInfo.getShareType() != 0){
			
			if(shareInfo.getShareType() == 1){
				
				return SinaWeiboOauth2Service.getInstance();
				
			}
		
		}
		
		return null;
	}
	
	public static Map shareAndSend(Context context , ShareAuthInfo authInfo , ShareInfo shareInfo){
		
		Map map = null;
		
		try {
			
			String accessToken = "";
			AccountManager2 am = AccountManager2.getInstance();
			if(AccountManager2.isLoggedIn(context) && shareInfo != null){
				
				accessToken = AccountManager2.getShareAccessToken(am.getUsername() , context , shareInfo.getShareType());
				
			}
			
			// The token is handed over through static fields: type 1 sets it on
			// SinaWeiboOauth2Service, type 4 on OAuthHelper. Any other type, a null token or a
			// null shareInfo logs and returns null without sending.
			if(accessToken != null && shareInfo != null && shareInfo.getShareType() == 1){
				
				SinaWeiboOauth2Service.accessToken = accessToken;
				
			}else if(accessToken != null && shareInfo != null && shareInfo.getShareType() == 4){
				
				OAuthHelper.accessToken = accessToken;
				
			}else{
				
				Logger.verbose( tag , "######################## send fail token is null ...." );
				return map;
				
			}
			
			ShareClient ss = ShareServiceFactory2.createShareClient( shareInfo.getShareType() );
			Logger.verbose( tag , "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ShareService " + ss );
			// The client receives the account's username and password, which are "" when unset.
			// Its Map result is returned. Any exception is printed and leaves map null.
			map = ss.sendShare( shareInfo.getShareUsername() , shareInfo.getSharePassword() , authInfo );
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}
		
		return map;
	}

}
