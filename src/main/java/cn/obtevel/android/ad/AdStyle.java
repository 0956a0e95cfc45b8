package cn.obtevel.android.ad;

import java.util.ArrayList;

/**
 * The banner style a UMOBAdView sets (from its XML attributes or setTransparency): background
 * colour, text colour, transparency, and the animations it allows (empty: any). The controller
 * reads it as its listener when the server's config sets none.
 */
public final class AdStyle {
	private String backgroundColor = null;
	private String textColor = null;
	private int transparency = -1;
	private ArrayList adList = new ArrayList();

	public final void setBackgroundColor(String color) {
		this.backgroundColor = color;
	}

	public final void setTextColor(String color) {
		this.textColor = color;
	}

	public final void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	public final ArrayList getAdList() {
		return this.adList;
	}

	final boolean isPlatformKeySet() {
		return this.backgroundColor != null;
	}

	final String getPlatformKey() {
		return this.backgroundColor;
	}

	final boolean isAdSecretSet() {
		return this.textColor != null;
	}

	final String getAdSecret() {
		return this.textColor;
	}

	final boolean isAdRequestLimitSet() {
		return this.transparency != -1;
	}

	final int getAdRequestLimit() {
		return this.transparency;
	}
}
