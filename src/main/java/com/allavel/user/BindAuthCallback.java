/*
 * Receives the authorization map when binding a third-party account. It reads the token, secret,
 * user id and expiry, defaulting missing entries to empty strings. Type 2 tokens are stored on
 * QQWeiboService, while tokens for types 1 and 4 are saved through AccountManager2. It then starts
 * BindTask2 on an AsyncTaskRunner with BindSuccessHandler and BindFailureFinishCallback. Right
 * after that it resets the WebView activity's state and opens its callback activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Intent;

import com.allavel.user.oauth.QQWeiboService;
import com.allavel.common.async.AsyncTaskRunner;

import java.util.Map;

final class BindAuthCallback  implements AuthCallback
  {
    final WeiboWebViewActivity owner;
    private final int shareType;

    BindAuthCallback(WeiboWebViewActivity paramWeiboWebViewActivity, int shareType)
    {
      this.owner = paramWeiboWebViewActivity;
      this.shareType = shareType;
    }

    @Override
	public void onAuthResult(Activity paramActivity, Map paramMap) {
      String access_token = null;
      if(paramMap.get("access_token")==null){
    	  access_token = "";
      }else{
    	  access_token = paramMap.get("access_token").toString();
      }
      String access_token_secret = null;
      if(paramMap.get("access_token_secret")==null){
    	  access_token_secret = "";
      }else{
    	  access_token_secret = paramMap.get("access_token_secret").toString();
      }
      
      String uid = null;
      if(paramMap.get("userId")==null){
     	 uid = "";
      }else{
     	 uid = paramMap.get("userId").toString();
      }
      
      String sina_access_expireIn = null;
      if(paramMap.get("sina_access_expireIn")==null){
    	  sina_access_expireIn = "";
      }else{
    	  sina_access_expireIn = paramMap.get("sina_access_expireIn").toString();
      }
      
      QQWeiboService qqWeiboService = null;
      AccountManager2 account= null;
      if (this.shareType==2){
    	  qqWeiboService  = (QQWeiboService)QQWeiboService.getInstance();
          qqWeiboService.setAccessToken(access_token);
          qqWeiboService.setAccessTokenSecret(access_token_secret);
       }else if((this.shareType==4) ||(this.shareType==1)){
    	   account = AccountManager2.getInstance();
    	   // When nobody is logged in, the token is saved under the third-party user id; otherwise
    	   // it is saved under the current account's username.
    	   if(!AccountManager2.isLoggedIn(paramActivity)){
    		   account.saveShareToken(shareType, uid, paramActivity,access_token,sina_access_expireIn);
    	   }else{
    		   account.saveShareToken(shareType, account.getUsername(), paramActivity,access_token,sina_access_expireIn);
    	   }
       }
      AsyncTaskRunner localAsyncTaskRunner = new AsyncTaskRunner(paramActivity);
      localAsyncTaskRunner.setMessage("绑定中,请稍等...");
      // The bind uses the third-party uid for every share type, whichever name the token was saved
      // under above.
      localAsyncTaskRunner.setTask(new BindTask2(this, this.shareType, uid,access_token,access_token_secret,sina_access_expireIn));
      localAsyncTaskRunner.setOnResultListener(new BindSuccessHandler(this, paramActivity, this.shareType));
      localAsyncTaskRunner.setOnErrorListener(new BindFailureFinishCallback(paramActivity));
      localAsyncTaskRunner.execute();
      // These steps follow execute directly rather than waiting in a result listener. On code 1,
      // BindSuccessHandler also resets state and starts the callback activity.
      WeiboWebViewActivity.resetState(owner);
      Intent intent = new Intent();
      intent.setClassName(paramActivity, owner.callbackActivity);
      owner.startActivity(intent);
    }
  }
