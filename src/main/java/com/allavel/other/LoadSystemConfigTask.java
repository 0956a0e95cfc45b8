/*
 * Background load for the settings screen. It fetches the service list and the system config
 * loader from getInstance calls keyed on the application and stores them as results under
 * servicelist and systemConfigs. LoadSystemConfigCallback reads only servicelist.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.ParsedItem;
import com.allavel.common.ServiceConfig;
import com.allavel.common.SystemConfigLoader;
import com.allavel.common.async.BackgroundTask;

import java.util.List;
import java.util.Map;

final class LoadSystemConfigTask extends BackgroundTask{
	
	LoadSystemConfigTask(PreferenceSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int run(Context application, Map parameters) {
		final List<ParsedItem> servicelist = (List<ParsedItem>) ServiceConfig.getInstance(activity.getApplication()).getServices();	
		
		SystemConfigLoader systemConfigs = SystemConfigLoader.getInstance(activity.getApplication());
		putResult("servicelist", servicelist);
		putResult("systemConfigs", systemConfigs);
		return 0;
	}
	
	private final PreferenceSettingActivity activity;
}
