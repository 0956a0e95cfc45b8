package com.allavel;

/**
 * Integer resource ids for drawables; values must match the generated resource table.
 */
public final class DrawableIds {
	public static final int defaultAvatar = R.drawable.default_avatar;
	public static final int incomingBubble = R.drawable.incoming_bubble;
	public static final int outgoingBubble = R.drawable.outgoing_bubble;
	public static final int icon = R.drawable.icon;
}
