package com.adwhirl.eventadapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The publisher key of each network for an app's package; AdWhirlConfigLoader stores the keys its
 * config names.
 */
public final class AdKeyProvider {
	private static final Map<String, String> keys = new ConcurrentHashMap<String, String>();

	public static String getAdKey(AdNetworkType type, String packageName) {
		return keys.get(packageName + "/" + type.name());
	}

	public static void putAdKey(AdNetworkType type, String packageName, String key) {
		keys.put(packageName + "/" + type.name(), key);
	}
}
