/*
 * Mutable description of one loaded page: counts, offset, titles, timing, cache key, continuation
 * token and error text. Every field starts at 0, null, or an empty cacheKey, so a fresh instance
 * reads as an empty page with no error.
 */
package com.allavel.common.data;

public final class PageInfo {

	private long totalCount = 0;

	private String title = null;

	private int itemCount = 0;

	private String subtitle = null;

	/**
	 * offset is a long, wider than the int itemCount and pageSize, and defaults to 0.
	 */
	private long offset = 0;

	private int pageSize = 0;

	private long duration = 0L;
	
	private long updateTime = 0l;
	
	/**
	 * Unlike the other strings, cacheKey starts empty, so getCacheKey and getShowTime return
	 * non-null until null is set explicitly.
	 */
	private String cacheKey = "";
	
	private String nextToken = null;

	private int pageNumber = 0;

	private String errorMessage = null;
	
	public PageInfo() {
	}

	public final long getTotalCount() {
		return this.totalCount;
	}

	public final void setItemCount(int pCount) {
		this.itemCount = pCount;
	}

	public final void setTotalCount(long pCount) {
		this.totalCount = pCount;
	}

	public final void setTitle(String pTitle) {
		this.title = pTitle;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setPageSize(int pSize) {
		this.pageSize = pSize;
	}

	public final void setOffset(long pOffset) {
		this.offset = pOffset;
	}

	public final void setSubtitle(String pSubtitle) {
		this.subtitle = pSubtitle;
	}

	public final int getItemCount() {
		return this.itemCount;
	}

	public final void setPageNumber(int pNumber) {
		this.pageNumber = pNumber;
	}

	public final void setDuration(long pDuration) {
		this.duration = pDuration;
	}

	public final void setNextToken(String pToken) {
		this.nextToken = pToken;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	
	public final void setErrorMessage(String pMsg) {
		this.errorMessage = pMsg;
	}

	public final long getOffset() {
		return this.offset;
	}

	public final void setCacheKey(String pCacheKey) {
		this.cacheKey = pCacheKey;
	}

	public final int getPageSize() {
		return this.pageSize;
	}

	public final long getDuration() {
		return this.duration;
	}

	public final String getNextToken() {
		return this.nextToken;
	}

	public final int getPageNumber() {
		return this.pageNumber;
	}

	public final String getErrorMessage() {
		return this.errorMessage;
	}

	public final long getUpdateTime() {
		return this.updateTime;
	}

	public final String getCacheKey() {
		return this.cacheKey;
	}

	// A download task's PageInfo carries its asset: offset is the asset id, pageSize the asset
	// type, duration the item id, updateTime the episode index and cacheKey the show time.
	public final long getAssetId() {
		// Shares storage with setOffset: after setOffset(7) this returns 7, so one instance cannot
		// carry both a page offset and an asset id.
		return this.offset;
	}

	public final int getAssetType() {
		return this.pageSize;
	}

	public final long getItemId() {
		return this.duration;
	}

	public final long getIndex() {
		return this.updateTime;
	}

	public final String getShowTime() {
		return this.cacheKey;
	}
}
