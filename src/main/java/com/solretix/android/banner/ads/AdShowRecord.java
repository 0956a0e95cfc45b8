/*
 * Serializable holder for a shown ad's URL, title and content; the URL has a setter but no getter,
 * and the accessors are visible only to the package and to subclasses.
 */
package com.solretix.android.banner.ads;

import java.io.Serializable;

public final class AdShowRecord implements Serializable {

	private String url;
	private String title;
	private String content;

	protected final String getTitle() {
		return title;
	}

	protected final void setTitle(String title) {
		this.title = title;
	}

	protected final String getContent() {
		return content;
	}

	protected final void setUrl(String url) {
		this.url = url;
	}

	protected final void setContent(String content) {
		this.content = content;
	}
}
