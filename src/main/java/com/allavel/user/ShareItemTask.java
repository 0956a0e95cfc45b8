/*
 * Background share for one list entry. It takes "shareObject" from params, looks up the stored
 * binding for its share type and picks the matching ShareService. It then sends the share with the
 * binding's credentials and AccountManager2's extra info as the token. The service's "result"
 * value, or null, is stored under "res".
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class ShareItemTask extends BackgroundTask {

	final ShareListActivity activity;

	ShareItemTask(ShareListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int run(Context ctx, Map params) {
		ShareInfo shareObject = (ShareInfo) params.get("shareObject");
		AccountManager2 am = AccountManager2.getInstance();
		ShareInfo binding = am.getBinding(shareObject.getShareType());
		ShareServiceFactory.getInstance();
		ShareService theShareService = ShareServiceFactory.getShareServiceFor(binding);

		// defaultTag is static and shared by all services; it is set to this package before every
		// send.
		ShareService.defaultTag = ctx.getPackageName();
		Map res = theShareService.sendShare(binding.getShareUsername(), binding.getSharePassword(),
				new ShareAuthInfo(am.getExtraInfo()));

		// statusId stays null when the response is null or has no "result" key, so a listener
		// reading "res" then sees null.
		String statusId = null;
		if(res != null && res.containsKey("result")) {
			statusId = res.get("result").toString();
		}
		putResult("res", statusId);
		return 0;
	}
}
