package com.allavel.common;

/**
 * Server addresses, keys and preference names shared by the app's parts.
 */
public final class AppConfig {
	public static final String smsUrl = "http://w.videoportal.example/ksapps/sms";
	public static final String signAddUrl = "http://w.videoportal.example/ksapps/sign/add";
	public static final String signFindUrl = "http://w.videoportal.example/ksapps/sign/find?assetid={assetid}&itemid={itemid}&rows={rows}&start={start}";
	public static final String familyDataUrl = "http://w.videoportal.example/ksapps/family?packagename={packageName}";
	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}
}
