/*
 * Flat record built from a VideoAsset, copying fields across by a fixed mapping, with six getters
 * exposed.
 */
package com.allavel.common;

public final class AppSnapshot {
	
	private long id = 0;
	
	private long lastVisitTime;
	
	private String suffix = "";
	
	private String sourceName = "";
	
	private String category = "";
	
	private String imageUrl = "";
	
	private String title = "";
	
	private String sizeText = "";
	
	private double rating = 0;
	
	private String remark = "";
	
	private int state;
	
	private String code;
	
	private String localPath;
	
	private int flag;
	
	private String url;
	
	public AppSnapshot() {}
	
	/**
	 * The mapping is crosswise: lastVisitTime takes the episode number, sizeText the update time
	 * as text, imageUrl the summary, title the asset type and url the episode title. localPath
	 * joins dir and suffix with no separator added, so "/sdcard/v/" plus "1.mp4" gives
	 * "/sdcard/v/1.mp4".
	 */
	public AppSnapshot(VideoAsset asset, String dir, String suffix) {
		this.id = asset.getId();
		this.lastVisitTime = asset.getEpisodeNumber();
		this.sizeText = String.valueOf(asset.getUpdateTime());
		this.imageUrl = asset.getSummary();
		this.suffix = suffix;
		this.title = asset.getAssetType();
		this.category = asset.getSortKey();
		this.code = asset.getImageUrl();
		this.flag = asset.getCollectCount();
		this.sourceName = asset.getName();
		this.localPath = dir + suffix;
		this.url = asset.getEpisodeTitle();
		this.state = asset.getPlayCount();
	}
	
	public final long getId() {
		return id;
	}
	
	public final long getLastVisitTime() {
		return lastVisitTime;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final String getUrl() {
		return url;
	}
	
	public final String getLocalPath() {
		return localPath;
	}
	
	public final String getSizeText() {
		return sizeText;
	}

}
