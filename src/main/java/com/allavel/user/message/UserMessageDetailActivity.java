/*
 * Shows the conversation with the user named by the intent's "fromUser" extra, and lets the
 * current user send messages, delete them and add the sender as a friend. Loading runs on a
 * LoadMessagesThread whose id is kept in threadId. Sends, deletes and friend adds each run as an
 * AsyncTaskRunner with a progress message and separate success and error callbacks. A long press
 * sets selectedMessage, which deleteSelectedMessage and addFriend act on; the options menu deletes
 * everything in selectedMessages.
 */
package com.allavel.user.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.ArrayIds;
import com.allavel.LayoutIds;
import com.allavel.MenuIds;
import com.allavel.StringIds;
import com.allavel.ViewIds;
import com.allavel.common.Logger;
import com.allavel.common.async.AsyncTaskRunner;
import com.allavel.user.AccountManager2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMessageDetailActivity extends ListActivity {

	private final String logTag = "UserMessageDetailActivity";
	UserMessageDetailActivity self = this;

	/**
	 * Id of the most recently started load thread; -1 until the first load.
	 */
	private long threadId = -1;

	private List messages = null;// 消息数据集合
	
	String fromUser;// 消息来源用户
	String messageType;// 消息类型

	String currentUser;// 当前用户

	/**
	 * Set by the long-press handler before either menu dialog opens. deleteSelectedMessage and
	 * addFriend do nothing while it is null.
	 */
	UserMessage selectedMessage; // 长按时选中的消息

	/**
	 * Messages picked for the options-menu delete; while empty, that menu item does nothing.
	 */
	Map selectedMessages = new HashMap();// 选中的消息集合
	
	private final int MSG_SUCCESS = 1;
	private final int MSG_NONE = 0;
	private final int MSG_ERROR = 2;

	Handler handler = new MessageDetailHandler(this);

	// 发送消息
	void sendMessage(String toUser, String content, String type, Context context) {
		// The progress dialog uses the given context, not necessarily this activity;
		// SendMessageTask receives the recipient, content and type.
		AsyncTaskRunner task = new AsyncTaskRunner(context);
		task.setMessage("消息发送中,请稍等...");
		task.setTask(new SendMessageTask(this, toUser, content, type));
		task.setOnResultListener(new SendMessageCallback(this));
		task.setOnErrorListener(new RegisterErrorCallback(this));
		task.execute();
	}

	// 删除选中的消息
	void deleteSelectedMessage() {
		if (selectedMessage != null) {
			AsyncTaskRunner task = new AsyncTaskRunner(self);
			task.setMessage("删除中,请稍等...");
			task.setTask(new DeleteMessageTask(this));
			task.setOnResultListener(new DeleteSuccessCallback(this));
			task.setOnErrorListener(new DeleteMessageErrorCallback(this));
			task.execute();
		}
	}

	// 添加选中消息的发送者为好友
	void addFriend() {
		if (selectedMessage != null) {
			AsyncTaskRunner task = new AsyncTaskRunner(self);
			task.setMessage("添加中,请稍等...");
			task.setTask(new MessageQueryTask(this));
			task.setOnResultListener(new AddFriendSuccessCallback2(this));
			task.setOnErrorListener(new AddFriendErrorCallback(this));
			task.execute();
		}
	}

	/**
	 * Menu for the user's own messages: the delete_message_list items, handled by
	 * DeleteConfirmListener.
	 */
	protected final Dialog createItemMenuDialog() {

		return new AlertDialog.Builder(this).setTitle(
				getString(StringIds.menuTitle)).setItems(
				ArrayIds.delete_message_list,
				new DeleteConfirmListener(this)).create();

	}

	/**
	 * Menu for messages from others, built from message_title_list and handled by
	 * MessageActionListener.
	 */
	protected final Dialog createTitleMenuDialog() {
		return new AlertDialog.Builder(self).setTitle(
				getString(StringIds.menuTitle)).setItems(ArrayIds.message_title_list,
				new MessageActionListener(this)).create();
	}

	/**
	 * Synchronized so two calls cannot interleave their setup and threadId update. Each call still
	 * starts a new thread, so threadId names the newest one.
	 */
	protected final synchronized void loadMessages(boolean isScroll) {
		((Button) findViewById(ViewIds.btnRefresh)).setVisibility(View.GONE);
		// Hides retry and the banner container and shows the loading banner, spinner and text
		// before the thread starts.
		findViewById(ViewIds.loadingBannerContainer).setVisibility(View.GONE);
		findViewById(ViewIds.loadingBanner).setVisibility(
				View.VISIBLE);
		((ProgressBar) findViewById(ViewIds.loadProgress)).setVisibility(
				View.VISIBLE);
		TextView loadingTextView = (TextView) findViewById(ViewIds.loadingText);
		loadingTextView.setText(getString(StringIds.loading));
		Thread messageListLoadThread = new LoadMessagesThread(this, isScroll);
		// threadId is set before start(), so it already names this thread when the thread begins
		// running.
		threadId = messageListLoadThread.getId();
		Logger.verbose(logTag, "Change DataThreadId to " + threadId);
		messageListLoadThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.usermessagedetail);

		fromUser = getIntent().getStringExtra("fromUser");
		messageType = getIntent().getStringExtra("type");
		messages = new ArrayList();

		currentUser = AccountManager2.getInstance().getUsername();

		TextView header = (TextView) findViewById(ViewIds.albumViewHeader);
		if (header != null) {
			header.setText(fromUser);
		}

		// 设置后退按钮
		Button closeButton = (Button) findViewById(ViewIds.btnClose);
		if (closeButton != null) {
			closeButton.setOnClickListener(new CloseClickListener(this));
		}
		// 设置发送按钮
		Button sendButton = (Button) findViewById(ViewIds.btnSend);
		sendButton.setOnClickListener(new SendClickListener(this));
		// 设置展示适配器
		setListAdapter(new MessageListAdapter(this, this,
				LayoutIds.message_detail_item, new ArrayList()));

		// 设置重试按钮
		Button btnRefresh = (Button) findViewById(ViewIds.btnRefresh);
		if (btnRefresh != null) {
			btnRefresh
					.setOnClickListener(new RefreshClickListener(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(
				MenuIds.message_detail_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Delete works on selectedMessages through BuildDeleteIdsTask. With nothing selected, the
		// item is still consumed by returning true.
		if (item.getItemId() == ViewIds.menuDelete) {
			// 获取选中的消息id
			if (this.selectedMessages != null && selectedMessages.size() != 0) {
				AsyncTaskRunner task = new AsyncTaskRunner(self);
				task.setMessage("删除中,请稍等...");
				task.setTask(new BuildDeleteIdsTask(this));
				task.setOnResultListener(new DeleteSuccessNavigator(this));
				task.setOnErrorListener(new DeleteMessageFailedCallback(this));
				task.execute();
				return true;
			} else {
				return true;
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		// Loads only when the list is empty, so coming back to this screen keeps the messages
		// already shown.
		if (getListAdapter() == null || getListAdapter().getCount() == 0) {
			this.loadMessages(false);
		}
		super.onResume();
		MobclickAgent.b(this);
	}

}
