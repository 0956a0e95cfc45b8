/*
 * Background step that makes a six-digit verification code and passes it to
 * AccountManager2.authorizeShare, together with the account, the share type and the app
 * credentials; the returned string is stored under "result".
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

final class VerificationCodeTask extends BackgroundTask {
	
	final AuthorizeCallback owner;
	private final Activity activity;
	private final String userName;
	private final String password;
	private final int shareType;
	private final String appKey;
	private final String appSecret;
		
	VerificationCodeTask(AuthorizeCallback owner, Activity activity,String userName, String password, 
		int shareType, String appKey, String appSecret) {
		this.owner = owner;
		this.activity = activity;
		this.userName = userName;
		this.password = password;
		this.shareType = shareType;
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	@Override
	public final int run(Context ctx, Map params) {
		
		// Each of the six characters is drawn independently from these ten digits using
		// SecureRandom, so repeats and a leading zero are possible, as in "047739".
		StringBuffer sb = new StringBuffer("1234567890");
		StringBuffer code = new StringBuffer();
		Random r = new SecureRandom();
		int len = sb.length();
		for (int i = 0; i < 6; i++) code.append(sb.charAt(r.nextInt(len)));
		String verificationCode = code.toString();
		
		AccountManager2 am = AccountManager2.getInstance();
		// The stored activity supplies both the first argument and the package name sent with the
		// request.
		String res = am.authorizeShare(activity,userName, password, shareType,
				activity.getPackageName(), verificationCode, appKey, password,
				appSecret);
		// The key here is "result", unlike the "res" key used by the share tasks.
		putResult("result", res);
		return 0;
	}

}
