/*
 * Holds one media asset's listing data and converts it to and from JSON. fromJson reads a
 * JSONObject and URL-decodes the name, origin and category as GBK. fromJsonString parses the text
 * that toJson produces, without decoding. Both return null when a required key is missing or
 * malformed. toJson builds its text by hand, quoting every value as a string and escaping only the
 * name, origin and category. sortBySort reorders a list in place by the sort field, largest first.
 */
package com.allavel.common;

import com.allavel.user.AccountManager2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class Asset {
	private long assetId = 0L;
	private String assetName = "";
	private String origin = "";
	private double vote = 0.0D;
	private String imageUrl = "";
	private String bigImageUrl = "";
	private String assetKey = "";
	private String assetType = "";
	/**
	 * status, optAction and isUpdate default to 0. Both parsers reset all three to 0 together when
	 * any one of them is absent.
	 */
	private int status = 0;
	private int optAction = 0;
	/**
	 * Ordering key for sortBySort; larger values come first.
	 */
	private long sort;
	private String category;
	private int total;
	private int finished;
	private long attentionCount;
	private String showTime;
	
	private int isUpdate;
	
	public Asset() {

	}
	
	/**
	 * Copies the VideoAsset getters into the fields shown. sort, category, total, finished,
	 * attentionCount and showTime keep their defaults of 0 or null.
	 */
	public Asset(VideoAsset resource){
		this.assetId = resource.getId();
		this.assetName = resource.getTitle();
		this.assetType = resource.getAssetType();
		this.assetKey = resource.getSummary();
		this.vote = resource.getRating();
		this.imageUrl = resource.getName();
		this.bigImageUrl = resource.getSortKey();
		this.origin = resource.getGenre();
		this.status = 0;
		this.optAction = 0;
		this.isUpdate = 0;
	}
	
	/**
	 * Returns null instead of throwing when a required key is missing or has the wrong type. The
	 * type is read from the key "asseType", the spelling toJson writes. showTime is not read here,
	 * so it stays null.
	 */
	public static Asset fromJson(JSONObject jObj) {
		Asset asset = new Asset();
		try {
			asset.assetId = jObj.getLong("assetId");
			asset.assetName = CodecUtil.urlDecode(jObj.getString("assetName"), "GBK");
			asset.assetType = jObj.getString("asseType");
			asset.assetKey = jObj.getString("assetKey");
			asset.imageUrl = jObj.getString("imageUrl");
			asset.bigImageUrl = jObj.getString("bigImageUrl");
			asset.vote = jObj.getDouble("vote");
			asset.origin = CodecUtil.urlDecode(jObj
					.getString("origin"), "GBK");
			// The three flags are read as a group: if any one is missing, all three become 0,
			// including any already read.
			try{
				asset.status = jObj.getInt("status");
				asset.optAction = jObj.getInt("optaction");
				asset.isUpdate = jObj.getInt("isUpdate");
			}catch(Exception ex){
				asset.status = 0;
				asset.optAction = 0;
				asset.isUpdate = 0;
			}
			
			asset.sort = jObj.getLong("sort");
			
			asset.category = CodecUtil.urlDecode(jObj.getString("category"), "gbk");
			
			asset.total = jObj.getInt("total");
			
			asset.finished = jObj.getInt("finished");
			
			// attentionCount is optional; when it is absent it keeps its default of 0.
			try{
				asset.attentionCount = jObj.getLong("attentionCount");
			}catch(JSONException ex){
			}
		} catch (Exception e) {
			return null;
		}

		return asset;
	}
	
	/**
	 * Every value, numbers included, is written as a quoted string; for example, an assetId of 42
	 * becomes "assetId":"42". Only assetName, origin and category pass through
	 * AccountManager2.escapeJson. attentionCount is not written.
	 */
	public static String toJson(Asset asset) {
		StringBuffer jObj = new StringBuffer("{");
		jObj.append("\"assetId\":\"").append(asset.assetId).append("\",");
		jObj.append("\"assetName\":\"").append(AccountManager2.escapeJson(asset.assetName)).append("\",");
		jObj.append("\"origin\":\"").append(AccountManager2.escapeJson(asset.origin)).append("\",");
		jObj.append("\"vote\":\"").append(asset.vote).append("\",");
		jObj.append("\"imageUrl\":\"").append(asset.imageUrl).append("\",");
		jObj.append("\"bigImageUrl\":\"").append(asset.bigImageUrl).append("\",");
		jObj.append("\"assetKey\":\"").append(asset.assetKey).append("\",");
		jObj.append("\"asseType\":\"").append(asset.assetType).append("\",");
		jObj.append("\"status\":\"").append(asset.status).append("\",");
		jObj.append("\"optaction\":\"").append(asset.optAction).append("\",");
		jObj.append("\"sort\":\"").append(asset.sort).append("\",");
		jObj.append("\"total\":\"").append(asset.total).append("\",");
		jObj.append("\"category\":\"").append(AccountManager2.escapeJson(asset.category)).append("\",");
		jObj.append("\"finished\":\"").append(asset.finished).append("\",");
		jObj.append("\"showTime\":\"").append(asset.showTime).append("\",");
		jObj.append("\"isUpdate\":\"").append(asset.isUpdate).append("\"");
		jObj.append("}");
		return jObj.toString();
	}
	
	/**
	 * Bubble sort by descending sort value, done in place with List.set, so the list must be
	 * modifiable. Two elements swap only when the left one is strictly smaller, so equal keys keep
	 * their order. For example, sort values [1, 3, 2] end as [3, 2, 1]. The cost grows with the
	 * square of the list size.
	 */
	public static void sortBySort(List<Asset> list){
		for(int i=0; i<list.size(); i++){
			for(int j=0; j<list.size() - i - 1; j++){
				if(list.get(j).sort<list.get(j+1).sort){
					Asset a = list.get(j);
					list.set(j, list.get(j+1));
					list.set(j+1, a);
				}
			}
		}
	}

	/**
	 * Counterpart of toJson: reads the same keys without URL-decoding, requires showTime and skips
	 * attentionCount. Any missing required key yields null.
	 */
	public static Asset fromJsonString(String jObj) {
		Asset asset = new Asset();
		try {
			JSONObject json = new JSONObject(jObj);
			
			asset.assetId = json.getLong("assetId");
			asset.assetName = json.getString("assetName");
			asset.assetType = json.getString("asseType");
			asset.assetKey = json.getString("assetKey");
			asset.imageUrl = json.getString("imageUrl");
			asset.bigImageUrl = json.getString("bigImageUrl");
			asset.vote = json.getDouble("vote");
			asset.origin = json.getString("origin");
			try{
				asset.status = json.getInt("status");
				asset.optAction = json.getInt("optaction");
				asset.isUpdate = json.getInt("isUpdate");
			}catch(Exception ex){
				asset.status = 0;
				asset.optAction = 0;
				asset.isUpdate = 0;
			}
			
			asset.sort = json.getLong("sort");
			asset.category = json.getString("category");
			asset.total = json.getInt("total");
			asset.finished = json.getInt("finished");
			
			asset.showTime = json.getString("showTime");
		} catch (Exception e) {
			return null;
		}

		return asset;
	}
	

	public final int getIsUpdate(){
		return this.isUpdate;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final void setVote(double vote) {
		this.vote = vote;
	}

	public final void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	public final void setSort(long sort) {
		this.sort = sort;
	}

	public final int getFinished() {
		return finished;
	}

	public final void setAssetName(String name) {
		this.assetName = name;
	}

	public final void setFinished(int finished) {
		this.finished = finished;
	}

	public final void setAssetId(long assetId) {
		this.assetId = assetId;
	}

	public final int getTotal() {
		return total;
	}

	public final void setOrigin(String origin) {
		this.origin = origin;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final long getAssetId() {
		return assetId;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	public final void setStatus(int is_favorite) {
		this.status = is_favorite;
	}

	public final String getAssetName() {
		return assetName;
	}

	public final void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public final void setOptAction(int optAction) {
		this.optAction = optAction;
	}

	public final double getVote() {
		return vote;
	}

	public final void setAssetKey(String assetId) {
		this.assetKey = assetId;
	}

	public final String getBigImageUrl() {
		return bigImageUrl;
	}

	public final void setAssetType(String assetType) {
		this.assetType = assetType;
	}


	public final String getAssetKey() {
		return assetKey;
	}



	public final String getAssetType() {
		return assetType;
	}

	public final int getStatus() {
		return status;
	}


	public final int getOptAction() {
		return optAction;
	}

	public final long getAttentionCount() {
		return attentionCount;
	}

	public final String getShowTime() {
		return showTime;
	}
	
	

}
