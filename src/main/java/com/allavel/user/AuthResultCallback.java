/*
 * Receives the authorization map and starts the third-party login. It reads the token, token
 * secret, user id and expiry from the map, turning each missing entry into an empty string. It
 * then prepares per-type state: type 2 stores the tokens on the QQWeiboService singleton, and
 * types 1 and 4 read the profile object under "user". Finally it runs AuthBindTask on an
 * AsyncTaskRunner, with AuthSuccessHandler and AuthErrorHandler receiving the outcome.
 */
package com.allavel.user;

import android.app.Activity;

import com.allavel.user.oauth.QQWeiboService;
import weibo.model.WeiboUser;
import app.auth.profile.UserProfile;
import com.allavel.common.async.AsyncTaskRunner;

import java.util.Map;

final class AuthResultCallback  implements AuthCallback
  {
    final WeiboWebViewActivity owner ;
    private final int shareType;

    AuthResultCallback(WeiboWebViewActivity owner, int shareType)
    {
      this.owner= owner;
      this.shareType = shareType;
    }

    @Override
	public void onAuthResult(Activity paramActivity, Map paramMap) {
      String access_token = null;
      // An absent key and a null value both become "", so AuthBindTask never receives a null
      // token, id or expiry.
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
      WeiboUser user = null;
      UserProfile shareUser = null;
      if (shareType==2){
    	  // For type 2 both profile objects stay null, so AuthBindTask adds no nickname, gender or
    	  // birthday.
    	  qqWeiboService  = (QQWeiboService)QQWeiboService.getInstance();
          qqWeiboService.setAccessToken(access_token);
          qqWeiboService.setAccessTokenSecret(access_token_secret);
       }else if(shareType==1){
    	   if(paramMap.get("user")==null){
    		   user=null;
    	   }else{
    		   // The "user" entry must be a WeiboUser for type 1 and a UserProfile for type 4,
    		   // otherwise the cast throws ClassCastException.
    		   user = (WeiboUser)paramMap.get("user");
    	   }
       }else if(shareType==4){
    	   if(paramMap.get("user")==null){
    		   shareUser=null;
    	   }else{
    		   shareUser = (UserProfile)paramMap.get("user");
    	   }
       }
      AsyncTaskRunner localAsyncTaskRunner = new AsyncTaskRunner(paramActivity);
      localAsyncTaskRunner.setMessage("登录中,请稍等...");
      // The whole map is passed on as well, because AuthBindTask hands it to loginByShareToken as
      // extra parameters.
      localAsyncTaskRunner.setTask(new AuthBindTask(this, uid, shareType,paramMap,paramActivity,user,shareUser,access_token,access_token_secret,sina_access_expireIn ));
      localAsyncTaskRunner.setOnResultListener(new AuthSuccessHandler(this, paramActivity));
      localAsyncTaskRunner.setOnErrorListener(new AuthErrorHandler(this, paramActivity));
      localAsyncTaskRunner.execute();
    }
  }
