/*
 * Asks AccountManager2.createFriendship to follow, using the stored credentials and type of an
 * existing binding and the task's context. ShareItemClickListener builds this task only when such
 * a binding exists.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class ShareFollowTask extends BackgroundTask {
	final ShareItemClickListener owner;
	private final AccountManager2 userManager;
	private final ShareInfo bindInfo;

	ShareFollowTask(ShareItemClickListener owner,
			AccountManager2 userManager, ShareInfo bindInfo) {
		this.owner = owner;
		this.userManager = userManager;
		this.bindInfo = bindInfo;
	}

	@Override
	public final int run(Context context,
			@SuppressWarnings("rawtypes") Map parameters) {
		// The site's answer goes to the callback under "result"; null means the follow failed.
		putResult("result", userManager.createFriendship(
				bindInfo.getShareUsername(),
				bindInfo.getSharePassword(),
				bindInfo.getShareType(), context));
		// 0 is returned whatever the outcome; success or failure is told only through the stored
		// result.
		return 0;
	}
}
