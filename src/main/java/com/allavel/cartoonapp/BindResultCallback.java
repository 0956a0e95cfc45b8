/*
 * Result listener for KaixinBindTask. It reads the UserResult stored under "UserResult", picks a
 * toast by its code and opens UserActivity on success.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;
import com.allavel.user.UserActivity;
import com.allavel.user.UserResult;
import com.allavel.user.AccountManager2;

import java.util.Map;

final class BindResultCallback extends ResultListener
{
	final BindConfirmListener bindListener;
  BindResultCallback(final BindConfirmListener bindListener)
  {
	  this.bindListener = bindListener;
  }

  public final void onResult(Context paramContext, Map paramMap)
  {
    AccountManager2.getInstance();
    UserResult localResult = (UserResult)paramMap.get("UserResult");
    // A missing result ends the callback quietly, with no toast at all.
    if (localResult == null)
      return;
    // Code 1 shows success and opens UserActivity. Code 4 reports the external account as already
    // bound, naming it with AccountManager2.getShareName(3). Code 2 reports this share as already
    // bound. Any other code, e.g. 3, falls through to the generic failure toast.
    if (localResult.getCode() == 1)
    {
      Toast.makeText(bindListener.channelListener.activity.activity, "绑定成功!", 0).show();
      Intent localIntent = new Intent();
      localIntent.setClass(bindListener.channelListener.activity.activity, UserActivity.class);
      bindListener.channelListener.activity.startActivity(localIntent);
      return;
    }
    if (localResult.getCode() == 4)
    {
      Toast.makeText(bindListener.channelListener.activity.activity, "您绑定的" + AccountManager2.getShareName(3) + "用户已经被绑定过,绑定失败 !", 0).show();
      return;
    }
    if (localResult.getCode() == 2)
    {
      Toast.makeText(bindListener.channelListener.activity.activity, "您已经绑定过该分享,绑定失败", 0).show();
      return;
    }
    Toast.makeText(bindListener.channelListener.activity.activity, "绑定失败", 0).show();
  }
}
