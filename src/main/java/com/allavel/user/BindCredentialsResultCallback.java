/*
 * Turns the UserResult that BindCredentialsTask stored under "UserResult" into feedback for the
 * share type 1 bind.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class BindCredentialsResultCallback extends ResultListener {
	final BindCredentialsDialogListener owner;
	
	BindCredentialsResultCallback(BindCredentialsDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Context context, Map cacheMap) {
		AccountManager2.getInstance();
		UserResult userResult = (UserResult)cacheMap.get("UserResult");
		// Code 1 means success and opens UserForVideoActivity. Code 4 reports that the share-side
		// account is already bound, code 2 that this user already bound the share, and any other
		// code gives a plain failure toast.
		if (userResult.getCode() == 1) {
			Toast.makeText(owner.owner.activity.activity, "绑定成功!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(owner.owner.activity.activity, UserForVideoActivity.class);
			owner.owner.activity.startActivity(intent);
		} else if (userResult.getCode() == 4) {			
			Toast.makeText(owner.owner.activity.activity, "您绑定的" + AccountManager2.getShareName(1) + "用户已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
		} else if (userResult.getCode() == 2) {
			Toast.makeText(owner.owner.activity.activity, "您已经绑定过该分享,绑定失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.owner.activity.activity, "绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
};
