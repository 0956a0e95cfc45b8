/*
 * Pairs a title with a Drawable icon; both stay null until set and the getters return the stored
 * references.
 */
package com.allavel.common.data;

import android.graphics.drawable.Drawable;

public final class TitledIcon {

	private String title;

	private Drawable icon;

	public TitledIcon() {
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setIcon(Drawable paramDrawable) {
		this.icon = paramDrawable;
	}

	public final void setTitle(String paramString) {
		this.title = paramString;
	}

	public final Drawable getIcon() {
		return this.icon;
	}
}
