package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.ServiceConfig;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

/**
 * Fetches the service list and the site configuration off the UI thread.
 */
final class SystemConfigTask extends BackgroundTask {
	final MyKSActivity activity;

	SystemConfigTask(MyKSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int run(Context context, Map params) {
		putResult("servicelist", ServiceConfig.getInstance(activity.getApplication()).getServices());
		putResult("siteConfig", SystemConfigLoader.getInstance(activity.getApplication()).getConfig());
		return 0;
	}
}
