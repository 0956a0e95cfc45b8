package com.allavel;

/**
 * Integer resource ids for menus; values must match the generated resource table.
 */
public final class MenuIds {
	public static final int message_detail_menu = R.menu.messagedetailmenu;
}
