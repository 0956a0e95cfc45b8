/*
 * Holds a media source's name and URL together with its entry list and paging numbers.
 */
package com.allavel.common.data;

import java.util.ArrayList;

public final class MediaSource {

	private String name;

	private String url;

	/**
	 * Starts as an empty list, and getEntries returns this same instance, so callers fill it by
	 * adding to the returned list.
	 */
	private ArrayList entries = new ArrayList();
	
	/**
	 * Page numbers default to 0 until their setters are called.
	 */
	private int pageStart;
	
	private int pageEnd;
	
	private int currentPage;
	
	private int totalPages;
	
	public final String getUrl() {
		return this.url;
	}

	public final void setPageEnd(int pageEnd) {
		this.pageEnd = pageEnd;
	}

	public final void setName(String paramString) {
		this.name = paramString;
	}

	public final ArrayList getEntries() {
		return this.entries;
	}

	public final void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}
	
	public final void setUrl(String paramString) {
		this.url = paramString;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public final int getTotalPages() {
		return totalPages;
	}

	public final void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
