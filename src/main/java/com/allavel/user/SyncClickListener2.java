/*
 * Click handler that saves the sync settings. It joins the ids of the checked items into a
 * comma-terminated string and runs SyncTask2 with it as the "syncaction" parameter. The outcome
 * goes to SyncSuccessHandler or SyncErrorHandler. With nothing checked it only shows a toast
 * asking for at least one choice.
 */
package com.allavel.user;

import android.view.View;
import android.widget.Toast;

import com.allavel.common.async.AsyncTaskRunner;

import java.util.Set;

final class SyncClickListener2  implements View.OnClickListener
  {
    final UserSyncShareActivity owner;

    SyncClickListener2(UserSyncShareActivity paramUserSyncShareActivity)
    {
      this.owner = paramUserSyncShareActivity;
    }

    @Override
	public void onClick(View paramView)
    {
      if (owner.shareItems.size() != 0) {
        String syncaction = "" ;
        // Every id is followed by a comma, so ids "1" and "3" give "1,3,", in the order of the
        // map's key set.
        for(String key : (Set<String>) owner.shareItems.keySet()){
        	syncaction = syncaction+key+",";
        }
        AsyncTaskRunner localAsyncTaskRunner = new AsyncTaskRunner(owner.selfActivity);
        localAsyncTaskRunner.setMessage("同步设置中,请稍等...");
        localAsyncTaskRunner.addParam("syncaction", syncaction);
        localAsyncTaskRunner.setTask(new SyncTask2(this));
        localAsyncTaskRunner.setOnResultListener(new SyncSuccessHandler(this ));
        localAsyncTaskRunner.setOnErrorListener(new SyncErrorHandler(this ));
        localAsyncTaskRunner.execute();
      }
      else {
        Toast.makeText(owner.selfActivity, "请至少选择一项", Toast.LENGTH_SHORT).show();
      }
    }
  }
