package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.BitmapLoader;
import com.allavel.common.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * "My account": the profile, the share bindings and follows, the bound phone, friends, fans and
 * messages, the auto-sync choices and logout.
 */
public class UserActivity extends Activity {
	static String TAG = "UserActivity";

	Activity activity;
	Map selectedItems = new HashMap();
	ShareInfo pendingBindInfo;
	Handler handler;

	private static final int[][] SHARE_ROWS = {
			{ ResourceIds.share1BindItem, ResourceIds.share1BindText, ResourceIds.share1FollowItem, ResourceIds.share1FollowText },
			{ ResourceIds.share2BindItem, ResourceIds.share2BindText, ResourceIds.share2FollowItem, ResourceIds.share2FollowText },
			{ ResourceIds.share3BindItem, ResourceIds.share3BindText, ResourceIds.share3FollowItem, ResourceIds.share3FollowText },
			{ ResourceIds.share4BindItem, ResourceIds.share4BindText, 0, 0 } };

	/** Shows for each site whether it is bound. */
	static void refreshBindingState(UserActivity activity) {
		for (int i = 0; i < SHARE_ROWS.length; i++) {
			int shareType = i + 1;
			String name = AccountManager2.getShareName(shareType);
			boolean bound = AccountManager2.hasShareBinding(shareType, activity.activity);
			((TextView) activity.findViewById(SHARE_ROWS[i][1])).setText((bound ? "取消绑定" : "绑定") + name);
			if (SHARE_ROWS[i][3] != 0) {
				((TextView) activity.findViewById(SHARE_ROWS[i][3])).setText("关注快手" + name);
			}
		}
	}

	/** The phone numbers of the contacts at uri, comma separated. */
	String getContacts(String uri) {
		StringBuilder phones = new StringBuilder();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(Uri.parse(uri), null, null, null, null);
			int column = cursor == null ? -1 : cursor.getColumnIndex("number");
			while (column >= 0 && cursor.moveToNext()) {
				if (phones.length() > 0) {
					phones.append(',');
				}
				phones.append(cursor.getString(column));
			}
		} catch (Exception e) {
			Logger.verbose(TAG, "contacts " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return phones.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.user);
		activity = this;
		handler = new UserInfoHandler(this);
		AccountManager2 userManager = AccountManager2.getInstance();

		((TextView) findViewById(ResourceIds.userNameText)).setText(userManager.getUsername());
		((TextView) findViewById(ResourceIds.userNicknameText)).setText(userManager.getNickname());
		((TextView) findViewById(ResourceIds.fansCountText)).setText(String.valueOf(userManager.getFansCount()));
		((TextView) findViewById(ResourceIds.attentionCountText)).setText(String.valueOf(userManager.getAttentionCount()));
		ImageView avatar = (ImageView) findViewById(ResourceIds.userPhoto);
		if (userManager.getUserPhoto() != null && userManager.getUserPhoto().length() > 0) {
			Bitmap bitmap = BitmapLoader.getInstance().fetchThumbnail(userManager.getUserPhoto(), new AvatarImageCallback(this, avatar));
			if (bitmap != null) {
				avatar.setImageBitmap(bitmap);
			}
		}

		for (int i = 0; i < SHARE_ROWS.length; i++) {
			View bindItem = findViewById(SHARE_ROWS[i][0]);
			bindItem.setTag(i + 1);
			bindItem.setOnClickListener(new ShareBindClickListener(this));
			if (SHARE_ROWS[i][2] != 0) {
				View followItem = findViewById(SHARE_ROWS[i][2]);
				followItem.setTag(i + 1);
				followItem.setOnClickListener(new ShareItemClickListener(this));
			}
		}
		refreshBindingState(this);
		handler.sendEmptyMessage(0);

		findViewById(ResourceIds.bindPhoneText).setOnClickListener(new PhoneBindClickListener(this, userManager));
		findViewById(ResourceIds.modifyUserButton).setOnClickListener(new ModifyUserClickListener(this));
		findViewById(ResourceIds.friendListButton).setOnClickListener(new FriendListClickListener(this));
		findViewById(ResourceIds.fansListButton).setOnClickListener(new FansListClickListener(this));
		findViewById(ResourceIds.messageListButton).setOnClickListener(new MessageListClickListener(this));
		findViewById(ResourceIds.smsFriendButton).setOnClickListener(new SmsFriendClickListener(this));
		findViewById(ResourceIds.syncButton).setOnClickListener(new ShowDialogClickListener(this));
		findViewById(ResourceIds.logoutButton).setOnClickListener(new LogoutClickListener(this));
		findViewById(ResourceIds.closeButton).setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 1) {
			return null;
		}
		String[] names = { "自动分享评分", "自动分享收藏" };
		boolean[] checked = new boolean[names.length];
		String action = AccountManager2.getAutoShareAction();
		selectedItems.clear();
		for (int i = 0; i < names.length; i++) {
			checked[i] = action != null && action.contains(String.valueOf(i + 1));
			if (checked[i]) {
				selectedItems.put("" + (i + 1), "");
			}
		}
		return new AlertDialog.Builder(this).setTitle("同步设置")
				.setMultiChoiceItems(names, checked, new UserMultiChoiceListener(this))
				.setPositiveButton(StringIds.ok, new SyncClickListener(this))
				.setNegativeButton(StringIds.cancel, new CancelClickListener(this)).create();
	}
}
