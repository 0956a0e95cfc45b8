/*
 * Collects generated menu and view resource ids as public int constants, most copied one-to-one
 * from R.id or R.menu.
 */
package com.allavel;

public final class ViewIds {
	/**
	 * These three are menu resource ids, unlike most of the entries that follow.
	 */
	public static final int firstViewId = R.menu.ksfamilymenu;
	public static final int secondViewId = R.menu.messagedetailmenu;
	public static final int thirdViewId = R.menu.videoplayeractivitymenu;
	public static final int albumViewHeader = R.id.albumViewHeader;
	public static final int btnClose = R.id.btnClose;
	public static final int btnRefresh = R.id.btnRefresh;
	public static final int btnSend = R.id.btnSend;
	public static final int ivAvatar = R.id.ivAvatar;
	public static final int loadProgress = R.id.loadProgress;
	public static final int loadingBanner = R.id.loadingBanner;
	public static final int loadingBannerContainer = R.id.loadingBannerContainer;
	public static final int loadingLayout = R.id.loadingLayout;
	public static final int loadingProgress = R.id.loadingProgress;
	public static final int loadingText = R.id.loadingText;
	/**
	 * This id comes from the platform rather than the app; it is the id a ListActivity expects on
	 * its list view.
	 */
	public static final int lvItems = android.R.id.list;
	public static final int menuDelete = R.id.menuDelete;
	public static final int messageBubble = R.id.messageBubble;
	public static final int messageContent = R.id.messageContent;
	public static final int messageInput = R.id.messageInput;
	public static final int messageLayout = R.id.messageLayout;
	public static final int messageTime = R.id.messageTime;
	public static final int message_list_msgcount = R.id.message_list_msgcount;
	public static final int message_list_username = R.id.message_list_username;
	public static final int retryLayout = R.id.retryLayout;
	/**
	 * Holds the same value as btnSend, so both names refer to one view.
	 */
	public static final int sendButton = R.id.btnSend;
	public static final int tvFriendSignature = R.id.tvFriendSignature;
	/**
	 * c and a repeat the values of thirdViewId and firstViewId.
	 */
	public static final int c = R.menu.videoplayeractivitymenu;
	public static final int a = R.menu.ksfamilymenu;
}
