package com.allavel;

/**
 * Integer resource ids for drawables; values must match the generated resource table.
 */
public final class DrawableIds {
	public static final int icon = R.drawable.icon;
}
