/*
 * Saves the auto-share choices picked in a multi-choice dialog. The keys of the user screen's
 * selectedItems map are joined into one string and run through SyncTask in the background. Success
 * or failure is reported through SyncSuccessCallback or SyncFailureCallback.
 */
package com.allavel.user;

import android.content.DialogInterface;

import com.allavel.common.async.AsyncTaskRunner;

import java.util.Set;

final class SyncClickListener implements DialogInterface.OnClickListener {

	final UserActivity activity;

	SyncClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// Each key is followed by a comma, so keys "1" and "3" give "1,3,". The order follows the
		// map's iteration, and no selection gives "".
		String syncaction = "";
		for (String key : (Set<String>) this.activity.selectedItems.keySet())
		{
			syncaction += (key+",");
		}
		
		AsyncTaskRunner taskRunner = new AsyncTaskRunner(activity.activity);
		
		taskRunner.setMessage("同步设置中,请稍等...");
		// SyncTask reads this value back under the same "syncaction" key.
		taskRunner.addParam("syncaction", syncaction);

		taskRunner.setTask(new SyncTask(this));
		
		SyncSuccessCallback callback = new SyncSuccessCallback(this);
		
		taskRunner.setOnResultListener(callback);
		taskRunner.setOnErrorListener(new SyncFailureCallback(this));
		
		taskRunner.execute();
		
	}
	
}
