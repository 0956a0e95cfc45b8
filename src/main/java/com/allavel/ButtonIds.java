/*
 * Republishes four generated color resource ids as public int constants, each copied directly from
 * R.color.
 */
package com.allavel;

public final class ButtonIds {
	public static final int primaryId = R.color.background;
	public static final int secondaryId = R.color.bad_vote_color; 
	public static final int tertiaryId = R.color.good_vote_color;
	public static final int quaternaryId = R.color.solid_blue;
}
