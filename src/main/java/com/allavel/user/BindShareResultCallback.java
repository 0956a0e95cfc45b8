/*
 * Reacts to a share bind result for the activity's shareType. It reads the UserResult and, on
 * success, the username and password from the same result map. A success may trigger
 * createFriendship and then routes the user onward; failure codes only show a toast.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class BindShareResultCallback extends ResultListener {
	final BindShareSubmitListener owner;
	
	BindShareResultCallback(BindShareSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Context context, Map cacheMap) {
		AccountManager2 accManager = AccountManager2.getInstance();
		UserResult userResult = (UserResult)cacheMap.get("UserResult");
		if (userResult.getCode() == 1) {
			Toast.makeText(owner.activity.activity, "绑定成功!", Toast.LENGTH_SHORT).show();
			// Runs only when autoBind is set, which BindShareCheckListener mirrors from the
			// checkbox.
			if (owner.activity.autoBind)
				accManager.createFriendship((String)cacheMap.get("username"), (String)cacheMap.get("password"), owner.activity.shareType, owner.activity.activity);
			Logger.verbose(owner.activity.TAG, "needonebyone is " + owner.activity.needOneByOne);
			// A needOneByOne of "0" (surrounding whitespace ignored) finishes binding and returns
			// to UserActivity; null or any other value goes on to the default-share check.
			if (owner.activity.needOneByOne != null && owner.activity.needOneByOne.trim().equals("0")) {
				UserBindShareActivity.onBindDone(owner.activity);
				Intent intent = new Intent();
				intent.setClass(context, UserActivity.class);
				owner.activity.startActivity(intent);
			} else {
				// A non-null default share type for this shareType sends the user to the prompt
				// screen instead of UserActivity.
				if (AccountManager2.getDefaultShareType(owner.activity.shareType) != null) {
					Intent intent = new Intent();
					intent.setClass(context, WeiboPromptActivity.class);
					intent.putExtra("text", owner.activity.getString(StringIds.bindSharePrompt));
					intent.putExtra("action", "qq");
					owner.activity.startActivity(intent);
				} else {
					UserBindShareActivity.onBindDone(owner.activity);
					Intent intent = new Intent();
					intent.setClass(owner.activity.activity, UserActivity.class);
					owner.activity.startActivity(intent);
				}
			}
		} else if (userResult.getCode() == 4) {			
			Toast.makeText(owner.activity.activity, "您绑定的" + AccountManager2.getShareName(owner.activity.shareType) + "用户已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
		} else if (userResult.getCode() == 2) {
			Toast.makeText(owner.activity.activity, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.activity.activity, "绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
};
