/*
 * Looks up the stored binding for the share type again when it runs, then asks
 * AccountManager2.unbind to remove it using that binding's credentials and type.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class UnbindShareTask extends BackgroundTask {
	final UnbindShareConfirmListener owner;
	private final int shareType;

	UnbindShareTask(UnbindShareConfirmListener owner, int shareType) {
		this.owner = owner;
		this.shareType = shareType;
	}

	@Override
	public final int run(Context context,
			@SuppressWarnings("rawtypes") Map parameters) {
		AccountManager2 userManager = AccountManager2.getInstance();
		ShareInfo bindInfo = userManager.getBinding(shareType);
		// The result goes under "UserResult", the key UnbindShareCallback reads.
		putResult("UserResult", userManager.unbind(bindInfo.getShareUsername(),
				bindInfo.getSharePassword(), bindInfo.getShareType(),
				owner.owner.activity.activity));
		return 0;
	}
}
