package com.allavel;

/**
 * Integer resource ids for drawables; values must match the generated resource table.
 */
public final class DrawableIds {
	public static final int default_photo = R.drawable.default_photo;
	public static final int share1BindBackground = R.drawable.share1_bind_background;
	public static final int share1FollowBackground = R.drawable.share1_follow_background;
	public static final int share2BindBackground = R.drawable.share2_bind_background;
	public static final int share2FollowBackground = R.drawable.share2_follow_background;
	public static final int share3BindBackground = R.drawable.share3_bind_background;
	public static final int share3FollowBackground = R.drawable.share3_follow_background;
	public static final int share4BindBackground = R.drawable.share4_bind_background;
	public static final int defaultAvatar = R.drawable.default_avatar;
	public static final int incomingBubble = R.drawable.incoming_bubble;
	public static final int outgoingBubble = R.drawable.outgoing_bubble;
	public static final int icon = R.drawable.icon;
}
