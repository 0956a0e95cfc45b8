/*
 * Runs in the background and asks the user message manager for a reply keyed by the request's
 * version name. The reply is stored under "result" for the result listener.
 */
package com.allavel.other;

import android.content.Context;

import java.util.Map;

import com.allavel.common.async.BackgroundTask;
import com.allavel.exchange.model.KsAppInfo;
import com.allavel.user.message.UserMessageManager;

final class CheckInQueryTask extends BackgroundTask {

	private final KsAppInfo request;
	final FollowMessageDialogListener parent;

	CheckInQueryTask(FollowMessageDialogListener parent, KsAppInfo request) {
		this.parent = parent;
		this.request = request;
	}

	public final int run(Context context, Map arg1) {
		UserMessageManager kmgr = UserMessageManager.getInstance();
		String versionName = request.getVersionName();
		CheckInActivity activity = parent.owner.activity;
		String result = kmgr.requestFriend(versionName);
		// A null or whitespace-only reply is stored as an empty string, so whoever reads "result"
		// gets a non-null value.
		putResult("result", result == null || result.trim().length() == 0 ? "" : result);
		return 0;
	}

}
