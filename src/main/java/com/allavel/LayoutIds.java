package com.allavel;

/**
 * Integer resource ids for layouts; values must match the generated resource table.
 */
public final class LayoutIds {
	public static final int W = R.layout.thirdparty_videoplayer_activity;
	public static final int ag = R.layout.videoplayer_activity;
	public static final int aj = R.layout.videoplayer_head;
	public static final int cloudDeviceItem = R.layout.cloudshare_manager_activity_row;
	public static final int cloudShareManager = R.layout.cloudshare_manager_activity;
	public static final int controlsLayout = R.layout.videoplayer_controller_v4;
	public static final int dlna_control = R.layout.dlna_control_activity;
	public static final int dlna_media_controller = R.layout.media_controller;
	public static final int infoPopupLayout = R.layout.videoplayer_head_v4;
	public static final int playerLayout = R.layout.videoplayer_activity_v4;
	public static final int noticeDialog = R.layout.notice_dialog;
	public static final int updateDialog = R.layout.update_dialog;
	public static final int updateProgress = R.layout.update_progress;
}
