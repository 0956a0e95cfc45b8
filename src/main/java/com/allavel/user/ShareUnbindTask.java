/*
 * Unbinds the stored binding for the given share type through AccountManager2 and stores the
 * UserResult under "UserResult" for UnbindResultCallback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class ShareUnbindTask extends BackgroundTask {
	final UserForVideoActivity activity;
	private final int shareType;
	
	ShareUnbindTask(UserForVideoActivity activity, int shareType) {
		this.activity = activity;
		this.shareType = shareType;
	}

	@Override
	public final int run(Context context, Map cacheMap) {
		AccountManager2 accManager = AccountManager2.getInstance();
		// Expects a binding for this type to exist, since its fields are read without a null
		// check.
		ShareInfo shareInfo = accManager.getBinding(this.shareType);
		UserResult rs = accManager.unbind(shareInfo.getShareUsername(), shareInfo.getSharePassword(), shareInfo.getShareType(), activity.activity);
		putResult("UserResult", rs);
		return 0;
	}
}
