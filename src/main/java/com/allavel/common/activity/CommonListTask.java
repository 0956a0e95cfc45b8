/*
 * Worker-thread task for CommonListActivity's mode 2 load: it calls getLocalPage off the main
 * thread and stores the page under "result", except when auto-load is on and totalCount exceeds a
 * positive totalPages; it always returns 0.
 */
package com.allavel.common.activity;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class CommonListTask extends BackgroundTask {

	final CommonListActivity activity;

	CommonListTask(CommonListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int run(Context context, Map params) {
		if (!activity.autoLoad 
				|| activity.totalCount == 0 || activity.totalPages == 0 || activity.totalCount <= activity.totalPages) {
			this.putResult("result", activity.getLocalPage());
		}
		return 0;		
	}

}
