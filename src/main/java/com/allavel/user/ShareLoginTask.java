/*
 * Background login through a third-party account, run only for a nonzero loginFlag. It picks the
 * ShareService for that flag, fetches user info with the typed credentials, then asks
 * AccountManager2 to log in by share. Code 3 with a non-blank info reply opens UserInfoSupActivity
 * prefilled from KaiXinService credentials. Code 1 triggers auto login, and any other result is
 * stored for the result listener. With loginFlag 0 nothing runs and no result is stored.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;

import auth.Credentials;

import com.allavel.common.Logger;
import com.allavel.common.async.BackgroundTask;
import com.allavel.user.oauth.KaiXinService;

import java.util.Map;

final class ShareLoginTask extends BackgroundTask {
	
	final NewUserLoginActivity activity;
	private final String userName;
	private final String password;
	private final int shareType;
	
	ShareLoginTask(NewUserLoginActivity activity,String userName, String password, int shareType) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
		this.shareType = shareType;
	}
	
	@Override
	public final int run(Context ctx, Map params) {
		
		AccountManager2 am = AccountManager2.getInstance();
		
		if (activity.loginFlag != 0) {
			ShareServiceFactory.getInstance();

			ShareService ss = ShareServiceFactory
					.getShareService(activity.loginFlag);
			// For flag 3 the KaiXinService client is cleared before the fetch.
			if (activity.loginFlag == 3) {
				KaiXinService.clearClient();
			}
			// A flag with no matching service stores "loginfailed", which the result handler turns
			// into its failure toast.
			if (ss == null) {
				putResult("res", "loginfailed");
				return 0;
			}
			// The tag is set only if no earlier path has set the static value.
			if (ShareService.defaultTag == null) {
				ShareService.defaultTag = activity.self.getPackageName();
			}
			String res = ss.fetchUserInfo(userName, password); 
			Logger.verbose("NewUserLoginActivity", "res===="+res);
			// This login call uses the shareType field, while the service above was picked from
			// loginFlag.
			UserResult result = am.loginByShare(userName, shareType,activity.self.getPackageName(), activity.self);

			if (result.getCode() == 3 && res!=null && res.trim().length()>0) {
				
				Credentials c = null;
				// The defaults stay empty strings when no credentials come back, so
				// UserInfoSupActivity still receives every extra.
				String gender = "";
				String nickName = "";
				String birth = "";
				new KaiXinService();
				c=KaiXinService.fetchAccessToken(userName, password).getCredentials();
				if(c!=null){
					// The gender extra takes the first literal when c.invalidate() returns 0 and
					// the second otherwise; birth comes from getUsername() and nickname from
					// isValid().
					String g=c.invalidate()==0?"男":"女";
					birth = c.getUsername();
					nickName = c.isValid();
					gender = g;
				}
				
				Intent intent2 = new Intent();
				intent2.setClass(activity.self, UserInfoSupActivity.class);

				intent2.putExtra("sharetype", shareType);
				intent2.putExtra("sharename", userName);
				intent2.putExtra("sharegender", gender);
				intent2.putExtra("sharenickname", nickName);
				intent2.putExtra("sharebirth", birth);
				activity.startActivity(intent2);

				activity.self.finish();
				// An empty string is stored under "UserResult" here, not a UserResult object.
				putResult("UserResult", "");
			} else if (result.getCode() == 1) {
				// Code 1 finishes the screen without storing any result.
				am.autoLogin(activity.self);
				activity.self.finish();
			} else {
				putResult("UserResult",result);
			}				
		}
		return 0;
	}}
