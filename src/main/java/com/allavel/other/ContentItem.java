/*
 * Holds one serializable content entry (title, summary, cover, link, timestamp and a raw list of
 * items), set and read through plain accessors.
 */
package com.allavel.other;

import java.io.Serializable;
import java.util.List;

public final class ContentItem implements Serializable{

	public String getTitle() {
		return title;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public long getTimestamp() {
		return timestamp;
	}

	private String cover;
	private List items;
	private String title;
	private String summary;
	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return summary;
	}

	private long timestamp;
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The no-argument constructor leaves the strings and the list null and the timestamp at 0
	 * until the setters fill them.
	 */
	public ContentItem(){}

}
