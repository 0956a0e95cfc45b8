/*
 * Exposes a single XML resource id as a public constant.
 */
package com.allavel;

public final class LayoutIds2 {
	public static final int layoutResId = R.xml.preferencesetting_activity;
}
