/*
 * Background task that picks the result code for a check-in. It returns 4 when the user is not
 * logged in, 101 for blank text, 2 when the share-interval check for this user and asset returns
 * true, and otherwise the code from activity.submitComment. Each path stores the code as msgType
 * and the activity's current comment as msgObj.
 */
package com.allavel.other;

import android.app.Application;
import android.content.Context;

import com.allavel.exchange.model.KsAppInfo;
import com.allavel.user.AccountManager2;

import java.util.Map;

import com.allavel.common.async.BackgroundTask;

final class CheckStatusTask extends BackgroundTask {
	private final String text;
	
	final CheckInActivity activity;
	
	CheckStatusTask(CheckInActivity activity,String text){
		super();
		this.activity=activity;
		this.text=text;
	}
	
	@Override
	public int run(Context context, Map params) {
		
		CheckInManager checkInManager = CheckInManager.getInstance();
		boolean isLogin;
		int msgType;
		AccountManager2.getInstance();
		isLogin = AccountManager2.isLoggedIn(activity.hostActivity);

		if (!isLogin) {
			msgType = 4;//检测是否登陆
			
			putResult("msgType", msgType);
			putResult("msgObj", activity.currentComment); 
			return 0;
		}
		
		// This is the same loginName_assetKey key that CheckInMessageHandler2 removes from
		// preferences.
		String dataEntityId = activity.loginName + "_" + activity.assetKey;
		Application app = activity.getApplication();
		if (text == null || text.trim().length() == 0) {
			msgType = 101;
		}else{
			boolean interval = false;
			interval = checkInManager.checkShareInterval(app,"com.allavel.checkin",dataEntityId);
			
			if (interval) {
				msgType = 2;
				// On the interval path the current comment is replaced with an empty record, so
				// msgObj is not null for code 2.
				activity.currentComment = new KsAppInfo();
				
				putResult("msgType", msgType);
				putResult("msgObj", activity.currentComment); 
				return 0;
			} else {
				msgType = activity.submitComment(
						activity.assetInfo, activity.loginName, text);
			}
		}
		
		
		putResult("msgType", msgType);
		putResult("msgObj", activity.currentComment);
				
		return 0;
	}
}
