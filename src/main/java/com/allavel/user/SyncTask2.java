/*
 * Background step that sends the comma list from "syncaction" to
 * AccountManager2.updateAutoShareAction for the current username. It stores the UserResult under
 * "UserResult", and run always returns 0.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class SyncTask2 extends BackgroundTask
  {
    final SyncClickListener2 owner;

    SyncTask2(SyncClickListener2 paramSyncClickListener2)
    {
      this.owner = paramSyncClickListener2;
    }

    @Override
	public int run(Context paramContext, Map paramMap)
    {
      String syncaction = (String)paramMap.get("syncaction");
      AccountManager2 authManager = AccountManager2.getInstance();
      String username = authManager.getUsername();
      UserResult result = authManager.updateAutoShareAction(username, syncaction, paramContext);
      putResult("UserResult", result);
      return 0;
    }
  }
