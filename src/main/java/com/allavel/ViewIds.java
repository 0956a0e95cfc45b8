package com.allavel;

/**
 * Integer resource ids for views; values must match the generated resource table.
 */
public final class ViewIds {
	public static final int firstViewId = 2131296260;
	public static final int secondViewId = 2131296261;
	public static final int thirdViewId = 2131296266;
	public static final int c = R.menu.videoplayeractivitymenu;
}
