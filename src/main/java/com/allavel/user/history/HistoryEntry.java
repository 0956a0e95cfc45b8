/*
 * One playback-history record, built from a VideoAsset when something is played and round-tripped
 * through a JSON string for storage in HistoryService's preferences file. toJson writes every
 * value, numbers included, as a quoted string, and fromJson reads each back by key, relying on
 * org.json converting numeric strings. The timestamp set at creation drives the newest-first
 * ordering of the history.
 */
package com.allavel.user.history;

import com.allavel.common.VideoAsset;
import com.allavel.user.AccountManager2;

public final class HistoryEntry {
	
	private long assetId = 0;
	private String assetName = "";
	private String origin = "";	
	private double vote = 0;	
	private String imageUrl = "";	
	private String bigImageUrl = "";	
	private String assetKey = "";
	private String assetType = "";
	/**
	 * Milliseconds since the epoch, taken at construction or read back from JSON; it is the only
	 * sort key history uses.
	 */
	private long timestamp = 0;
	private long index;
	private String showtime;
	
	
	public HistoryEntry() {}
	
	/**
	 * Fields are mapped as written here, not by matching names: assetKey holds the summary,
	 * imageUrl the name, bigImageUrl the sort key and origin the genre.
	 */
	public HistoryEntry(VideoAsset asset, long index, String showtime){
		assetId = asset.getId();
		assetName = asset.getTitle();
		assetType = asset.getAssetType();
		bigImageUrl = asset.getSortKey();
		vote = asset.getRating();
		imageUrl = asset.getName();
		origin = asset.getGenre();
		assetKey = asset.getSummary();
		timestamp = System.currentTimeMillis();
		this.index = index;
		this.showtime = showtime;
	}
	
	
	/**
	 * Any missing key or unparseable text yields null rather than a partial entry, and both
	 * HistoryService readers skip nulls.
	 */
	public static HistoryEntry fromJson(String jsonString){
		HistoryEntry  asset = new HistoryEntry();
		try{
			
			org.json.JSONObject fp = new org.json.JSONObject(jsonString);
			asset.assetId = fp.getLong("assetId");
			asset.assetName = fp.getString("assetName");			
			// The key is spelled "asseType", matching what toJson writes.
			asset.assetType = fp.getString("asseType");
			asset.assetKey = fp.getString("assetKey");
			asset.imageUrl = fp.getString("imageUrl");
			asset.bigImageUrl = fp.getString("bigImageUrl");
			asset.vote = fp.getDouble("vote");
			asset.origin = fp.getString("origin");
			asset.index = fp.getLong("index");
			asset.showtime = fp.getString("showtime");
			asset.timestamp = fp.getLong("timestamp");
			
		}catch(Exception e){
			asset = null;
		}
	
		return asset;
	}
	
	
	/**
	 * Output begins like {"assetId":"42","assetName":"...", and a null showtime is appended as the
	 * text null.
	 */
	public static String toJson(HistoryEntry entry){
		
		StringBuffer sb = new StringBuffer();
		sb.append("{");		
		sb.append("\"assetId\":\"").append(entry.assetId).append("\",");
		sb.append("\"assetName\":\"").append(AccountManager2.escapeJson(entry.assetName)).append("\",");
		sb.append("\"origin\":\"").append(AccountManager2.escapeJson(entry.origin)).append("\",");
		sb.append("\"vote\":\"").append(entry.vote).append("\",");
		sb.append("\"imageUrl\":\"").append(entry.imageUrl).append("\",");
		sb.append("\"bigImageUrl\":\"").append(entry.bigImageUrl).append("\",");
		sb.append("\"assetKey\":\"").append(entry.assetKey).append("\",");
		sb.append("\"asseType\":\"").append(entry.assetType).append("\",");
		sb.append("\"index\":\"").append(entry.index).append("\",");
		sb.append("\"showtime\":\"").append(entry.showtime).append("\",");		
		sb.append("\"timestamp\":\"").append(entry.timestamp).append("\"");

		
		sb.append("}");
		return sb.toString();
	}

	
	public final long getIndex() {
		return index;
	}


	public final String getShowtime() {
		return showtime;
	}

	public final long getAssetId() {
		return assetId;
	}


	public final String getAssetName() {
		return assetName;
	}


	public final String getOrigin() {
		return origin;
	}


	public final double getVote() {
		return vote;
	}


	public final String getBigImageUrl() {
		return bigImageUrl;
	}


	public final String getAssetKey() {
		return assetKey;
	}


	public final String getAssetType() {
		return assetType;
	}


	public final long getTimestamp() {
		return timestamp;
	}	

}
