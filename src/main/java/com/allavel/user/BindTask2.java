/*
 * Background step of a bind. It calls AccountManager2.bindShare with the share type, that type's
 * display name from getShareName, the third-party user id, a null fourth argument and the tokens.
 * It stores the returned UserResult under "UserResult" for BindSuccessHandler. run always returns
 * 0, so the outcome travels only in the result map.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class BindTask2 extends BackgroundTask
  {
    final BindAuthCallback owner;
    private final int shareType;
    private final String userId;
    private final String accessToken;
    private final String accessTokenSecret;
    private final String expireIn;
    BindTask2(BindAuthCallback owner, int shareType, String userId,String accessToken,String accessTokenSecret,String expireIn)
    {
      this.owner = owner;
      this.shareType = shareType;
      this.userId = userId;
      this.accessToken = accessToken;
      this.accessTokenSecret = accessTokenSecret;
      this.expireIn = expireIn;
    }

    @Override
	public int run(Context paramContext, Map paramMap)
    {
      AccountManager2 authManager = AccountManager2.getInstance();
      UserResult userResult = authManager.bindShare( this.shareType, AccountManager2.getShareName(this.shareType), this.userId, null, paramContext,this.accessToken,this.accessTokenSecret,this.expireIn);
      putResult("UserResult", userResult);
      return 0;
    }
  }
