package com.allavel;

/**
 * Integer resource ids for arrays; values must match the generated resource table.
 */
public final class ResourceArrays {
	public static final int checkInTexts = R.array.checkin_texts;
	public static final int play_site_entries = R.array.play_site_entries;
}
