/*
 * Background step of the auto-share sync. It sends the comma-joined selection for the current user
 * to AccountManager2 and publishes the reply for SyncSuccessCallback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class SyncTask extends BackgroundTask {
	
	final SyncClickListener parent;
	
	SyncTask(SyncClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final int run(Context context, Map params) {
		
		String syncaction = (String)params.get("syncaction");
		AccountManager2		am	=	AccountManager2.getInstance();
		UserResult			ur	=	am.updateAutoShareAction(am.getUsername(), syncaction, context);
		// Stored under the key SyncSuccessCallback reads.
		this.putResult("UserResult", ur);
		// Always 0, so any failure shows only in the stored UserResult's code or as a thrown
		// exception.
		return 0;
	}

}
