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
	public static final int btn_pause = R.drawable.dlna_pause;
	public static final int btn_play = R.drawable.dlna_play;
	public static final int dialogIcon = R.drawable.cloud;
	public static final int fullScaleIcon = R.drawable.scale_full;
	public static final int originalScaleIcon = R.drawable.scale_original;
	public static final int pause = R.drawable.pause;
	public static final int pausedIcon = R.drawable.play;
	public static final int playingIcon = R.drawable.pause;
	public static final int volume = R.drawable.volume;
	public static final int volumeMuted = R.drawable.volume_muted;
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
