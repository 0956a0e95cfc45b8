/*
 * Shows the signed-in user's fans or followed users, chosen by the intent's "type" extra.
 * getLocalPage builds a single page from loadFriends, which fetches from the friend servlet.
 * onPreLoad and onPageLoaded switch between the loading banner, the list, and a failure banner
 * with a retry button. The failure case is chosen by the loadFailed flag that loadFriends sets.
 * Every resume clears and refetches the list, and tapping a row opens a friend detail screen
 * filled from that row.
 */
package com.allavel.user.message;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.DrawableIds;
import com.allavel.LayoutIds;
import com.allavel.StringIds;
import com.allavel.ViewIds;
import com.allavel.common.BitmapLoader;
import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;
import com.allavel.common.ApiUrls2;
import com.allavel.common.StatisticsUtil;
import com.allavel.common.activity.CommonListActivity;
import com.allavel.common.activity.ItemPage;
import com.allavel.user.CipherUtils;
import com.allavel.user.AccountManager2;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UserFriendListActivity extends CommonListActivity {

	private static String logTag = "UserFriendListActivity";
	private UserFriendListActivity self = this;
	/**
	 * Obtained in onCreate and used by bindItemView for avatars, so rows must not bind before
	 * onCreate has run.
	 */
	private BitmapLoader imageLoader = null;
	/**
	 * Copy of the intent's "type" extra, refreshed on every loadFriends call and sent as the
	 * request's action.
	 */
	private String requestType = "";
	/**
	 * Written by loadFriends and read by onPageLoaded; true only when the last fetch threw.
	 */
	private boolean loadFailed = false;	// 加载是否失败

	/**
	 * Fetches synchronously. The username is GBK URL-encoded into a JSON request whose action is
	 * the "type" extra. The request and the reply pass through CipherUtils, and each reply object
	 * becomes a FriendInfo.
	 */
	private List loadFriends() {
		// Reset first so that a failure from an earlier load does not linger after a good retry.
		loadFailed = false;
		List friendList = new ArrayList();
        String username = AccountManager2.getInstance().getUsername();
        String serverAddress = ApiUrls2.friendServletUrl;
        requestType = getIntent().getStringExtra("type");
        
		try {
			// A null username throws here, and the outer catch turns that into loadFailed with an
			// empty list.
			username = URLEncoder.encode(username, "GBK");
            // Example: type "sel_fans" and user "u1" give {"action":"sel_fans","owner":"u1"}.
            String requestMessage = "{\"action\":\"" + requestType + "\",\"owner\":\"" + username + "\"}";
            Logger.verbose(logTag, "request:" + requestMessage);
            String responseMessage = CipherUtils.decrypt(
                    HttpUtil.postText(serverAddress, CipherUtils.encrypt(requestMessage)));
            Logger.verbose(logTag, "response:" + responseMessage);
            
			// An empty or whitespace-only reply means no friends and leaves loadFailed false.
			if (responseMessage == null || responseMessage.trim().length() <= 0) {
				return friendList;
			}
			org.json.JSONArray resultArray = new org.json.JSONArray(responseMessage);
			if (resultArray.length() > 0) {
				for (int i = 0; i < resultArray.length(); i++) {
					org.json.JSONObject result = resultArray.getJSONObject(i);
					// A missing key throws JSONException. The outer catch sets loadFailed, but
					// friends parsed from earlier entries are still returned.
					String friend = result.getString("friend");
					String nickname = result.getString("nickname");
					String anothername = result.getString("anothername");
					// Decoding failures are only logged; any value not yet decoded keeps its
					// encoded form.
					try {
						friend = URLDecoder.decode(friend, "GBK");
						nickname = URLDecoder.decode(nickname, "GBK");
						anothername = URLDecoder.decode(anothername, "GBK");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					String createTime = result.getString("createtime");
					String avatarUrl = result.getString("photo");
					FriendInfo friendInfo = new FriendInfo(this);
					friendInfo.setCreateTime(createTime);
					friendInfo.setName(friend);
					friendInfo.setNickname(nickname);
					friendInfo.setSignature(anothername);
					friendInfo.setAvatarUrl(avatarUrl);
					friendList.add(friendInfo);
				}
			}
		} catch (Exception e) {
			loadFailed = true;
			e.printStackTrace();
		}
		return friendList;
	}

	@Override
	protected final View bindItemView(Object itemObj, View convertView) {
		FriendInfo friendInfo = (FriendInfo) itemObj;
		if (friendInfo != null) {
			// 显示个人签名
			TextView tvSignature = (TextView) convertView.findViewById(ViewIds.tvFriendSignature);
			if (tvSignature != null) {
				// Signature falls back to nickname, then to login name. With an empty signature
				// and nickname "Bo", the row shows "Bo".
				if(friendInfo.getSignature() == null || "".equals(friendInfo.getSignature())){
					if(friendInfo.getNickname() == null || "".equals(friendInfo.getNickname())){
						tvSignature.setText(friendInfo.getName());
					}else{
						tvSignature.setText(friendInfo.getNickname());
					}
				}else{
					tvSignature.setText(friendInfo.getSignature());
				}
			}
		}
		
		// 显示头像
		ImageView imageView = (ImageView) convertView
				.findViewById(ViewIds.ivAvatar);
		if (imageView != null) {
			// 设置默认头像
			imageView.setImageResource(DrawableIds.defaultAvatar);
			// Empty strings and the literal text "null" count as no avatar, so the default image
			// stays.
			if (friendInfo.getAvatarUrl() != null
					&& !"".equals(friendInfo.getAvatarUrl())
					&& !"null".equals(friendInfo.getAvatarUrl())) {
				// The tag records the URL this row last requested.
				imageView.setTag(friendInfo.getAvatarUrl());
				
				// A non-null result is shown at once; on null the row keeps the default avatar.
				Bitmap cachedImage = imageLoader
						.fetchBitmap(friendInfo.getAvatarUrl(),
								new FriendAvatarCallback(this));
				if (cachedImage != null) {
					imageView.setImageBitmap(cachedImage);
				} else {
					imageView.setImageResource(DrawableIds.defaultAvatar);
				}
			}
		}

		return convertView;
	}

	@Override
	protected final void onPreLoad() {
		// Shows the loading banner, spinner and loading text, and hides retry and the list until
		// onPageLoaded decides what to show.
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
		// A null page leaves the loading state from onPreLoad unchanged.
		if (loadedPage != null) {
			// On failure the banner stays, the spinner is swapped for the failure text, and the
			// retry button appears, wired to FriendListClickListener in onCreate.
			if (loadFailed) {
				findViewById(ViewIds.loadingBanner).setVisibility(
						View.VISIBLE);
				findViewById(ViewIds.loadProgress).setVisibility(
						View.GONE);
				TextView loadingTextView = (TextView) findViewById(ViewIds.loadingText);
				if (loadingTextView != null) {
					loadingTextView.setText(getString(StringIds.loadFailed));
				}
				findViewById(ViewIds.btnRefresh).setVisibility(View.VISIBLE);
			} else {
				findViewById(ViewIds.loadingBanner).setVisibility(
						View.GONE);
				findViewById(ViewIds.btnRefresh).setVisibility(View.GONE);
				findViewById(ViewIds.lvItems).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Failures are reported through loadFailed in onPageLoaded, so nothing is done here.
	 */
	@Override
	protected final void onLoadFailed() {
	}

	@Override
	protected final ItemPage getLocalPage() {
		// The whole friend list arrives as one page; no paging values are sent to the server.
		ItemPage locPage = new ItemPage();
		locPage.addItems(loadFriends());
		return locPage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.userfriendlist);
		initAdapter(self, new ArrayList(), LayoutIds.user_friend_item, 2);
		imageLoader = BitmapLoader.getInstance();
		
		String title = "";
		String type = getIntent().getStringExtra("type");
		// Only "sel_fans" gives the fans title. Any other value, including a missing extra, gets
		// the other title, matching the action loadFriends sends.
		if ("sel_fans".equals(type)) {
			title = "我的粉丝";
		} else {
			title = "我的关注";
		}
		TextView header = (TextView) findViewById(ViewIds.albumViewHeader);
		if (header != null) {
			header.setText(title);
		}

		// 设置后退按钮
		Button closeButton = (Button) findViewById(ViewIds.btnClose);
		if (closeButton != null) {
			closeButton.setOnClickListener(new FriendListBackListener(this));
		}

		// 设置重试按钮
		Button btnRefresh = (Button) findViewById(ViewIds.btnRefresh);
		if (btnRefresh != null) {
			btnRefresh
					.setOnClickListener(new FriendListClickListener(this));
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		FriendInfo friendInfo = (FriendInfo) this.getListItem(position);
		Logger.verbose(logTag, "request:" + friendInfo.getName());
		Intent intent = new Intent();
        // The detail screen is addressed by the application package name plus
        // ".FriendDetailActivity", so renaming that class or package breaks this link.
        intent.setComponent(new ComponentName(getApplication().getPackageName(), getApplication().getPackageName() + ".FriendDetailActivity"));
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        intent.putExtra("fromUser", friendInfo.getName());
        // type is always "0" from this screen; the other extras are copied from the tapped
        // FriendInfo.
        intent.putExtra("type", "0");
        intent.putExtra("nickName", friendInfo.getNickname());
        intent.putExtra("userPhoto", friendInfo.getAvatarUrl());
        intent.putExtra("anothername", friendInfo.getSignature());
        
        startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.a(this);
	}

	@Override
	protected void onResume() {
		// Every resume clears the rows and refetches, so returning from a detail screen always
		// shows fresh data.
		if (this.getListAdapter() != null) {
			clearItems();
		}
		this.loadNextPage();
		StatisticsUtil.sendStatistics(this);
		super.onResume();
		MobclickAgent.b(this);
	}
	
}
