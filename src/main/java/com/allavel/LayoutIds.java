package com.allavel;

/**
 * Integer resource ids for layouts; values must match the generated resource table.
 */
public final class LayoutIds {
	public static final int messageDetailItem = R.layout.message_detail_item;
	public static final int message_detail_item = R.layout.message_detail_item;
	public static final int message_list_item = R.layout.message_list_item;
	public static final int message_notification = R.layout.message_notification;
	public static final int user_friend_item = R.layout.user_friend_item;
	public static final int userfriendlist = R.layout.userfriendlist;
	public static final int usermessagedetail = R.layout.usermessagedetail;
	public static final int usermessagelist = R.layout.usermessagelist;
	public static final int bindSms = R.layout.bind_sms;
	public static final int bindSmsEnterCaptcha = R.layout.bind_sms_enter_captcha;
	public static final int bindSmsSuccess = R.layout.bind_sms_success;
	public static final int noticeDialog = R.layout.notice_dialog;
	public static final int updateDialog = R.layout.update_dialog;
	public static final int updateProgress = R.layout.update_progress;
	public static final int about = R.layout.ks_about;
	public static final int checkInList = R.layout.checkin_list;
	public static final int checkin_rank_item = R.layout.checkin_rank_item;
	public static final int custom_title = R.layout.custom_title;
	public static final int familyListItem = R.layout.family_list_item;
	public static final int t = R.layout.family_list_item;
	public static final int u = R.layout.family_list;
	public static final int k = R.layout.family_dialog;
	public static final int folderItem = R.layout.folder_item;
	public static final int folderPicker = R.layout.folder_picker;
	public static final int icon_list_item = R.layout.icon_list_item;
	public static final int shareItem = R.layout.icon_list_item;
	public static final int shareDialog = R.layout.share_dialog;
	public static final int listFooter = R.layout.list_footer;
	public static final int prepaid_activity = R.layout.prepaid_activity;
	public static final int ks_help = R.layout.ks_help;
	public static final int ks_feedback = R.layout.ks_feedback;
	public static final int ks_help_tab = R.layout.ks_help_tab;
}
