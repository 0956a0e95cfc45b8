/*
 * Exposes a single style resource id as a public constant.
 */
package com.allavel;

public final class ColorIds {
	public static final int colorId = R.style.dialogNoTitle;
}
