package com.allavel;

/**
 * Integer resource ids for layouts; values must match the generated resource table.
 */
public final class LayoutIds {
	public static final int authorizeWebView = R.layout.authorize_web_view;
	public static final int authorize_web_view = R.layout.authorize_web_view;
	public static final int bindLoginDialog = R.layout.bind_login_dialog;
	public static final int bind_exist_user = R.layout.bind_exist_user;
	public static final int edit_user = R.layout.edit_user;
	public static final int email_suggestion_item = R.layout.email_suggestion_item;
	public static final int kaixinLoginForm = R.layout.kaixin_login_form;
	public static final int login_dialog = R.layout.login_dialog;
	public static final int modify_user = R.layout.modify_user;
	public static final int new_user_login = R.layout.new_user_login;
	public static final int oauth_webview = R.layout.oauth_webview;
	public static final int share_dialog = R.layout.share_dialog;
	public static final int share_list = R.layout.share_list;
	public static final int share_list_item = R.layout.share_list_item;
	public static final int share_unbind_item = R.layout.share_unbind_item;
	public static final int sina_reg = R.layout.sina_reg;
	public static final int syncShareItem = R.layout.sync_share_item;
	public static final int text_entry_dialog = R.layout.text_entry_dialog;
	public static final int user_info_sup = R.layout.user_info_sup;
	public static final int user_login = R.layout.user_login;
	public static final int user_reg = R.layout.user_reg;
	public static final int user_sync_share = R.layout.user_sync_share;
	public static final int user_sync_share_item = R.layout.user_sync_share_item;
	public static final int weibo_prompt = R.layout.weibo_prompt;
	public static final int weibo_webview = R.layout.weibo_webview;
	public static final int user = R.layout.user;
	public static final int user_for_video = R.layout.user_for_video;
	public static final int user_bind_share = R.layout.user_bind_share;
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
}
