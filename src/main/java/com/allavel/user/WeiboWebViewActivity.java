/*
 * Screen with no layout of its own that starts an OAuth web authorization through
 * OAuthWebLoginHelper. It picks BindAuthCallback for action "UserBindShare" or AuthResultCallback
 * for "AutoCreateBind", and both are given the share type. Any other or missing action starts
 * nothing. bindSyncShare and its static forwarder resetState turn on auto-share actions "1,2,3,4"
 * for the current account.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allavel.LayoutIds;
import com.allavel.common.Logger;
import com.umeng.analytics.MobclickAgent;

public class WeiboWebViewActivity extends Activity {
   static String logTag = "WeiboWebViewActivity";
   String callbackActivity;
   final Activity selfActivity = this;
   
   // Turns on sync sharing for the current account.
   void bindSyncShare() {
      // Any exception is printed and not rethrown, so a failed update never reaches the caller.
      try {
         Logger.verbose(logTag, "bindSyncShare!!");
         AccountManager2 account = AccountManager2.getInstance();
         account.updateAutoShareAction(account.getUsername(), "1,2,3,4", selfActivity);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
   
   static void resetState(WeiboWebViewActivity activity) {
      activity.bindSyncShare();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      Intent intent = getIntent();
      String action = intent.getStringExtra("action");
      // The share type defaults to 2 when the extra is absent; writing it back makes sure the
      // extra is present for anything that reads this intent later.
      int shareType = intent.getIntExtra("shareType", 2);
      intent.putExtra("shareType", shareType);
      callbackActivity = intent.getStringExtra("callbackActivity");
      // A missing callback target falls back to "com.allavel.user.UserActivity".
      if(callbackActivity == null) callbackActivity = "com.allavel.user.UserActivity";
      
      OAuthWebLoginHelper helper = new OAuthWebLoginHelper();
      if(action != null && action.equals("UserBindShare")) {
         int layout = LayoutIds.weibo_webview;
         helper.startAuthorization(selfActivity,
        		 new BindAuthCallback(this, shareType));
      }
      else if(action != null && action.equals("AutoCreateBind")){
         int layout = LayoutIds.weibo_webview;
         helper.startAuthorization(selfActivity, new AuthResultCallback(this, shareType));
      }
   }
   
   @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
