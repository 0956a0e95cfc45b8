package com.allavel.common;

/**
 * Server addresses, keys and preference names shared by the app's parts.
 */
public final class ApiUrlConfig {
	public static final String hotRankUrl = "http://solr.videosite.example/solr/select?q=*%3A*&sort=vote+desc&start=0&rows=20";
	public static final String searchUrl = "http://solr.videosite.example/solr/select?q={query}&start=0&rows=20";
	public static final String latestUpdatesUrl = "http://solr.videosite.example/solr/select?q=*%3A*&sort=showTime+desc&start=0&rows=20";
	public static final String pushFormUrl = "http://w.videosite.example/cloud/push";
	public static final String lastPlayPrefName = PrefKeys.lastPlayPrefName;
	public static final String votePrefName = PrefKeys.votePrefName;
	public static final String rankingUrl = "http://w.videosite.example/ranking.jsp?start=0&rows=20";
}
