package com.allavel;

/**
 * Integer resource ids for layouts; values must match the generated resource table.
 */
public final class LayoutIds {
	public static final int R = com.allavel.R.layout.share_list_item;
	public static final int authorizeWebView = com.allavel.R.layout.authorize_web_view;
	public static final int authorize_web_view = com.allavel.R.layout.authorize_web_view;
	public static final int bindLoginDialog = com.allavel.R.layout.bind_login_dialog;
	public static final int bind_exist_user = com.allavel.R.layout.bind_exist_user;
	public static final int edit_user = com.allavel.R.layout.edit_user;
	public static final int email_suggestion_item = com.allavel.R.layout.email_suggestion_item;
	public static final int kaixinLoginForm = com.allavel.R.layout.kaixin_login_form;
	public static final int login_dialog = com.allavel.R.layout.login_dialog;
	public static final int modify_user = com.allavel.R.layout.modify_user;
	public static final int new_user_login = com.allavel.R.layout.new_user_login;
	public static final int oauth_webview = com.allavel.R.layout.oauth_webview;
	public static final int share_dialog = com.allavel.R.layout.share_dialog;
	public static final int share_list = com.allavel.R.layout.share_list;
	public static final int share_list_item = com.allavel.R.layout.share_list_item;
	public static final int share_unbind_item = com.allavel.R.layout.share_unbind_item;
	public static final int sina_reg = com.allavel.R.layout.sina_reg;
	public static final int syncShareItem = com.allavel.R.layout.sync_share_item;
	public static final int text_entry_dialog = com.allavel.R.layout.text_entry_dialog;
	public static final int user_info_sup = com.allavel.R.layout.user_info_sup;
	public static final int user_login = com.allavel.R.layout.user_login;
	public static final int user_reg = com.allavel.R.layout.user_reg;
	public static final int user_sync_share = com.allavel.R.layout.user_sync_share;
	public static final int user_sync_share_item = com.allavel.R.layout.user_sync_share_item;
	public static final int weibo_prompt = com.allavel.R.layout.weibo_prompt;
	public static final int weibo_webview = com.allavel.R.layout.weibo_webview;
	public static final int user = com.allavel.R.layout.user;
	public static final int user_for_video = com.allavel.R.layout.user_for_video;
	public static final int user_bind_share = com.allavel.R.layout.user_bind_share;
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
