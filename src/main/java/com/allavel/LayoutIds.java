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
}
