package com.solretix.android.banner.ads;

public final class CellInfo {
	public int type;

	public String title;
	public String content;
	public int width;
	public String url;
	final LocationFetcher config;

	public CellInfo(LocationFetcher fetcher) {
		this.config = fetcher;
	}
}
