/*
 * Background step of a third-party login: it asks AccountManager2 to log in with the share account
 * id and then picks an outcome by the result code. Code 3 opens UserInfoSupActivity with the share
 * type, id and tokens, plus the profile nickname, gender and birthday for types 1 and 4. Code 1
 * triggers auto login. Any other code is handed on under "UserResult" to the result listener. Each
 * branch finishes the hosting activity, and run always returns 0.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import weibo.model.WeiboUser;
import app.auth.profile.UserProfile;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class AuthBindTask  extends BackgroundTask
  {
    final AuthResultCallback owner ;
    private final String userId;
    private final int shareType;
    private final Map params;
    private final Activity activity;
    private final WeiboUser weiboUser;
    private final UserProfile shareUser;
    private final String accessToken ;
    private final String accessTokenSecret;
    private final String expireIn;
    
    AuthBindTask(AuthResultCallback owner, String userId, int shareType, Map params,Activity activity,WeiboUser weiboUser,UserProfile shareUser,String accessToken,String accessTokenSecret,String expireIn )
    {
      this.owner = owner;
      this.userId = userId;
      this.shareType = shareType;
      this.params = params;
      this.activity = activity;
      this.weiboUser = weiboUser;
      this.shareUser =shareUser;
      this.accessToken = accessToken;
      this.accessTokenSecret = accessTokenSecret;
      this.expireIn = expireIn;
    }

    @Override
	public int run(Context paramContext, Map paramMap)
    {
      AccountManager2 auth = AccountManager2.getInstance();
      // The package name comes from the application of the WeiboWebViewActivity that is reached
      // through the owner callback.
      UserResult user = auth.loginByShareToken(this.userId, this.shareType,this.params, owner.owner.getApplication().getPackageName(), this.activity);
      if (user.getCode() == 3) {
        Intent localIntent = new Intent();
        localIntent.setClass(owner.owner.getApplication(), UserInfoSupActivity.class);
        localIntent.putExtra("sharetype", this.shareType);
        localIntent.putExtra("sharename", this.userId);
        // Type 1 profile: gender "f" becomes the female character and any other non-blank value
        // becomes the male one. A null or blank value is passed on unchanged.
        if (this.shareType == 1 && weiboUser != null) {
          localIntent.putExtra("sharenickname", weiboUser.getNickname());
          String gender = weiboUser.getGender();
          if((gender!=null)&&(gender.trim().length()>0))
          {
          if(gender.equals("f")){
        	  gender = "女";
          }else{
        	  gender = "男";
          }
          }
          localIntent.putExtra("sharegender", gender);
        } else if(this.shareType == 4 && shareUser != null){
          localIntent.putExtra("sharenickname", shareUser.getNickname());
          String gender = shareUser.getGender();
          if((gender!=null)&&(gender.trim().length()>0)){
        	  if(gender.equals("0")){
        		  gender = "女";
        	  }else{
        		  gender = "男";
        	  }
          }else{
        	  gender = "";
          }
          localIntent.putExtra("sharegender",gender );
          String birth = shareUser.getBirthday();
          // startsWith guarantees that indexOf returns 0, so this keeps everything after the first
          // two characters and prefixes "19". For example, "170512" becomes "190512". Other values
          // pass through unchanged.
          if((birth!=null)&&(birth.trim().length()>0)&&(birth.startsWith("17"))){
        	  birth = "19"+birth.substring(birth.indexOf("17")+2, birth.length());
          }
          localIntent.putExtra("sharebirth",birth);
        }
          
        // The tokens and expiry are added for every share type in this branch, including types
        // without a profile.
        localIntent.putExtra("access_token", this.accessToken);
        localIntent.putExtra("access_token_secret", this.accessTokenSecret);
        localIntent.putExtra("sina_access_expireIn", this.expireIn);
        owner.owner.startActivity(localIntent);
        // In this branch an empty string, not a UserResult, is stored under "UserResult".
        putResult("UserResult", "");
        this.activity.finish();
      } else if (user.getCode() == 1) {
        auth.autoLogin(this.activity);
        this.activity.finish();
      } else {
        putResult("UserResult", user);
        this.activity.finish();
      }
      return 0;
    }
  }
