/*
 * Result listener for the sync settings task. Code 1 shows a success toast and opens UserActivity;
 * any other code shows a failure toast. No activity is finished on either path.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class SyncSuccessHandler  extends ResultListener
  {
    final SyncClickListener2 owner;

    SyncSuccessHandler(SyncClickListener2 owner)
    {
      this.owner = owner;
    }

    @Override
	public void onResult(Context paramContext, Map paramMap) {
      AccountManager2 authManager = AccountManager2.getInstance();
      UserResult localUserResult = (UserResult)paramMap.get("UserResult");
      if (localUserResult.getCode() == 1) {
        Toast.makeText(paramContext, "同步设置成功", Toast.LENGTH_SHORT).show();
        Intent i = new Intent();
        i.setClass(owner.owner.selfActivity, UserActivity.class);
        owner.owner.startActivity(i);
      }
      else {
        Toast.makeText(paramContext, "同步设置失败", Toast.LENGTH_SHORT).show();
      }
    }
  }
