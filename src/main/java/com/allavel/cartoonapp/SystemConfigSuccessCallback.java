package com.allavel.cartoonapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.Logger;
import com.allavel.common.SystemConfigService;
import com.allavel.common.async.ResultListener;

import java.util.Map;

/**
 * With the configuration loaded, starts the service that keeps the site configuration stored.
 */
final class SystemConfigSuccessCallback extends ResultListener {
	final MyKSActivity activity;

	SystemConfigSuccessCallback(MyKSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Context context, Map results) {
		Logger.verbose("MyKSActivity", "system config " + results.get("siteConfig"));
		activity.startService(new Intent(activity, SystemConfigService.class));
	}
}
