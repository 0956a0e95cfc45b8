package com.allavel;

/**
 * Integer resource ids for drawables; values must match the generated resource table.
 */
public final class DrawableIds {
	public static final int defaultAvatar = R.drawable.default_avatar;
	public static final int incomingBubble = R.drawable.incoming_bubble;
	public static final int outgoingBubble = R.drawable.outgoing_bubble;
	public static final int icon = R.drawable.icon;
	public static final int alertIcon = R.drawable.alert_icon;
	public static final int alert_icon = R.drawable.alert_icon;
	public static final int defaultAppIcon = R.drawable.default_app_icon;
	public static final int firstShareIcon = R.drawable.share_sina;
	public static final int secondShareIcon = R.drawable.share_qq;
	public static final int thirdShareIcon = R.drawable.share_kaixin;
	public static final int fourthShareIcon = R.drawable.share_renren;
	public static final int iconCollapsed = R.drawable.icon_collapsed;
	public static final int iconExpanded = R.drawable.icon_expanded;
	public static final int j = R.drawable.alert_icon;
}
