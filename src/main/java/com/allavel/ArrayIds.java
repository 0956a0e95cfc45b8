package com.allavel;

/**
 * Integer resource ids for arrays; values must match the generated resource table.
 */
public final class ArrayIds {
	public static final int delete_message_list = R.array.delete_message_list;
	public static final int message_list_menu = R.array.message_list_menu;
	public static final int message_title_list = R.array.message_title_list;
}
