package com.allavel;

/**
 * Integer resource ids for buttons; values must match the generated resource table.
 */
public final class ButtonIds {
	public static final int primaryId = 2131230720;
	public static final int secondaryId = 2131230731; 
	public static final int tertiaryId = 2131230730;
	public static final int quaternaryId = 2131230726;
}
