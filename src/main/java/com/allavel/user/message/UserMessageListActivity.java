/*
 * Lists the user's message threads, one row per sender with unread and total counts. getLocalPage
 * gets the rows from loadMessages, which sends the newest system message id it knows to the
 * server. onPreLoad and onPageLoaded switch between the loading, failure-with-retry and list
 * views, using the loadFailed flag. Opening the screen resets two inbox values in preferences.
 * Tapping a row zeroes its unread count and opens UserMessageDetailActivity, and a long press
 * offers to add the sender as a friend.
 */
package com.allavel.user.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.ArrayIds;
import com.allavel.LayoutIds;
import com.allavel.StringIds;
import com.allavel.ViewIds;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.ApiUrls2;
import com.allavel.common.StatisticsUtil;
import com.allavel.common.activity.CommonListActivity;
import com.allavel.common.activity.ItemAdapter;
import com.allavel.common.activity.ItemPage;
import com.allavel.user.CipherUtils;
import com.allavel.user.AccountManager2;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UserMessageListActivity extends CommonListActivity {

	private static String logTag = "UserMessageListActivity";
	UserMessageListActivity self = this;

	/**
	 * Written by loadMessages and read by onPageLoaded; true only if the last fetch threw.
	 */
	private boolean loadFailed = false;	// 加载是否失败
	
	/**
	 * Fetches synchronously. It finds the newest known system message id, posts a "receive"
	 * request through CipherUtils, and turns each reply object into a MessageListParams.
	 */
	private List loadMessages() {
		loadFailed = false;
		List friendList = new ArrayList();
        String username = AccountManager2.getInstance().getUsername();
        String serverAddress = ApiUrls2.messageUrl;
        
		try {
			username = URLEncoder.encode(username, "GBK");
			// The newest TYPE 1 row in user_message supplies sysMessageId: if the highest such id
			// is 57, "57" is sent.
			UserMessageDatabase db = new UserMessageDatabase(self);
			String sql = "select * from user_message t where t.TYPE=1 order by t.id desc";
			List msgList = db.query(sql, new String[] {});
			String sysMessageId = "0";
			if (msgList != null && msgList.size() > 0) {
				UserMessage userMessage = (UserMessage) msgList.get(0);
				sysMessageId = userMessage.getId() + "";
			}

			// With no such row, or an id of 0, the id saved under LAST_BROADCAST_MESSAGE_ID is
			// used, or "0" when none was saved.
			if(sysMessageId.equals("0")){
				SharedPreferences preferences = self.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", Context.MODE_PRIVATE);
				sysMessageId = preferences
						.getString("LAST_BROADCAST_MESSAGE_ID", "0");
			}
			
			// 封装请求参数
            String requestMessage = "{\"action\":\"receive\",\"fromuser\":\"" + username + "\",\"sysmessageid\":\"" + sysMessageId + "\"}";
            Logger.verbose(logTag, "request:" + requestMessage);
            // 提交请求
            String responseMessage = CipherUtils.decrypt(
                    HttpUtil.postText(serverAddress, CipherUtils.encrypt(requestMessage)));
            Logger.verbose(logTag, "response:" + responseMessage);
            // 解析数据
			if (responseMessage == null || responseMessage.trim().length() <= 0) {
				return friendList;
			}
			org.json.JSONArray resultArray = new org.json.JSONArray(responseMessage);
			if (resultArray.length() > 0) {
				for (int i = 0; i < resultArray.length(); i++) {
					org.json.JSONObject result = resultArray.getJSONObject(i);
					// A missing or non-integer field throws; the catch sets loadFailed and keeps
					// the rows already built.
					int unreadMessageCount = result.getInt("unreadMessageCount");
					int messageCount = result.getInt("messageCount");
					int type = result.getInt("type");
					String fromUser = result.getString("fromUser");
					// If decoding fails, the sender name stays in its encoded form.
					try {
						fromUser = URLDecoder.decode(fromUser, "GBK");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					MessageListParams params = new MessageListParams(this);
					params.setFriendName(fromUser);
					params.setMessageCount(messageCount);
					params.setTypeCode(type);
					params.setUnreadCount(unreadMessageCount);
					friendList.add(params);
				}
			}
		} catch (Exception e) {
			loadFailed = true;
			e.printStackTrace();
		}
		return friendList;
	}

	/**
	 * Built per row so that FriendAddDialogListener knows which sender to add.
	 */
	protected final Dialog createItemMenuDialog(MessageListParams messageListParams) {
		return new AlertDialog.Builder(this).setTitle(
				getString(StringIds.menuTitle)).setItems(
				ArrayIds.message_list_menu,
				new FriendAddDialogListener(this, messageListParams))
				.create();
	}
	
	@Override
	protected final View bindItemView(Object itemObj, View convertView) {
		MessageListParams messageListParams = (MessageListParams) itemObj;
		if (messageListParams != null) {
			TextView tvFriendName = (TextView) convertView.findViewById(ViewIds.message_list_username);
			TextView tvMessageCount = (TextView) convertView.findViewById(ViewIds.message_list_msgcount);
			if (tvFriendName != null) {
				tvFriendName.setText(messageListParams.getFriendName());
			}
			if(tvMessageCount != null){
				// Shows unread over total: 2 unread out of 5 gives "(2/5)".
				tvMessageCount.setText("(" + messageListParams.getUnreadCount() + "/" + messageListParams.getMessageCount() + ")");
			}
		}

		return convertView;
	}

	@Override
	protected final void onPreLoad() {
		// Shows the loading state and hides retry and the list until onPageLoaded runs.
		findViewById(ViewIds.loadingBanner).setVisibility(View.VISIBLE);
		findViewById(ViewIds.loadProgress).setVisibility(View.VISIBLE);
		TextView loadingTextView = (TextView) findViewById(ViewIds.loadingText);
		if (loadingTextView != null) {
			loadingTextView.setText(self.getString(StringIds.loading));
		}
		findViewById(ViewIds.btnRefresh).setVisibility(View.GONE);
		findViewById(ViewIds.lvItems).setVisibility(View.GONE);
	}

	@Override
	protected final void onPageLoaded(ItemPage loadedPage) {
		// A null page leaves the loading state as it is. Failure shows the failure text and the
		// retry button; success hides the banner and shows the list.
		if (loadedPage != null) {
			if (loadFailed) {
				findViewById(ViewIds.loadingBanner).setVisibility(View.VISIBLE);
				findViewById(ViewIds.loadProgress).setVisibility(View.VISIBLE);
				findViewById(ViewIds.loadProgress).setVisibility(View.GONE);
				TextView loadingTextView = (TextView) findViewById(ViewIds.loadingText);
				if (loadingTextView != null) {
					loadingTextView.setText(getString(StringIds.loadFailed));
				}
				findViewById(ViewIds.btnRefresh).setVisibility(View.VISIBLE);
			} else {
				findViewById(ViewIds.loadingBanner).setVisibility(View.GONE);
				findViewById(ViewIds.btnRefresh).setVisibility(View.GONE);
				findViewById(ViewIds.lvItems).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Empty, because failures are shown through loadFailed in onPageLoaded.
	 */
	@Override
	protected final void onLoadFailed() {
	}

	@Override
	protected final ItemPage getLocalPage() {
		// All threads come back as a single page.
		ItemPage locPage = new ItemPage();
		locPage.addItems(loadMessages());
		return locPage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.usermessagelist);
		initAdapter(self, new ArrayList(),
				LayoutIds.message_list_item, 2);
		
		// Opening the list sets BROADCAST_MESSAGE_IDS to empty and INBOX_MESSAGE_COUNT to "0".
		// commit writes them before onCreate continues.
		SharedPreferences preferences = self.getSharedPreferences("USER_MESSAGE_SHAREDPREFERENCES", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("BROADCAST_MESSAGE_IDS", "");
		edit.putString("INBOX_MESSAGE_COUNT", "0");
		edit.commit();
		
		// A long press opens the add-friend menu for that row; a plain tap goes to
		// onListItemClick.
		getListView().setOnItemLongClickListener(new MessageListItemLongClickListener(this));

		TextView header = (TextView) findViewById(ViewIds.albumViewHeader);
		if (header != null) {
			header.setText("我的消息");
		}

		// 设置后退按钮
		Button closeButton = (Button) findViewById(ViewIds.btnClose);
		if (closeButton != null) {
			closeButton.setOnClickListener(new MessageListCloseListener(this));
		}

		// 设置重试按钮
		Button btnRefresh = (Button) findViewById(ViewIds.btnRefresh);
		if (btnRefresh != null) {
			btnRefresh.setOnClickListener(new MessageListRefreshListener(this));
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Removing the row and reinserting it at the same position with unread set to 0 makes it
		// show "(0/n)" right away, before the detail screen opens.
		MessageListParams messageListParams = (MessageListParams) this.getListItem(position);
		((ItemAdapter)getListAdapter()).remove(messageListParams);
		messageListParams.setUnreadCount(0);
		((ItemAdapter)getListAdapter()).insert(messageListParams, position);
		((ItemAdapter)getListAdapter()).notifyDataSetInvalidated();
		Logger.verbose(logTag, "request:" + messageListParams.getFriendName());
		Intent intent = new Intent();
		intent.setClass(self, UserMessageDetailActivity.class);
		// The numeric type code travels as a string, so 1 becomes "1"; the detail screen reads it
		// from the "type" extra.
		intent.putExtra("type",
				messageListParams.getTypeCode() + "");
		intent.putExtra("fromUser", messageListParams.getFriendName());
		self.startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.a(this);
	}

	@Override
	protected void onResume() {
		// Fetches only when the list is empty, so returning from a detail screen keeps the locally
		// zeroed unread counts instead of refetching.
		if (this.getListAdapter() == null || this.getListAdapter().getCount() == 0) {
			this.loadNextPage();
		}
		StatisticsUtil.sendStatistics(this);
		super.onResume();
		MobclickAgent.b(this);
	}

}
