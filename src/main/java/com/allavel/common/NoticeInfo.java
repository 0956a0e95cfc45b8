/*
 * Holds one system notice, filled field by field from the notice JSON in UpdateCheckTask; id and
 * createTime are only set, while title and content can also be read.
 */
package com.allavel.common;

// 系统通知对象
final class NoticeInfo {
	private int id;
	private String title;
	private String content;
	private String createTime;

	public final String getTitle() {
		return title;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
