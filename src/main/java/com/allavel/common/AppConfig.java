package com.allavel.common;

/**
 * Server addresses, keys and preference names shared by the app's parts.
 */
public final class AppConfig {
	public static final String updateUrl = "http://w.videosite.example/update.jsp?packagename={packageName}&partner={partner}&status={status}";
	public static final String systemNotifyUrl = "http://w.videosite.example/notice.jsp";
	public static final String solrSearchUrl = "http://solr.videosite.example/solr/select?q=*%3A*";
	public static final String familyDataUrl = "http://w.videoportal.example/ksapps/family.jsp";
	public static final String signAddUrl = "http://w.videoportal.example/sign/add";
	public static final String signFindUrl = "http://w.videoportal.example/sign/find?assetid={assetid}&itemid={itemid}&rows={rows}&start={start}";
	public static final String smsUrl = "http://w.videosite.example/ucenter/sms";

	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}
}
