/*
 * Main-thread handler that, for any message, passes the activity's current page to its
 * onPageChanged hook, so the seek bar listeners report page changes through the message queue.
 */
package com.allavel.common.activity;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

	final CommonSeekBarListActivity activity;

	ProgressHandler(CommonSeekBarListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.onPageChanged(activity.currentPage);
	}

}
