/*
 * Handles the result of a share-account binding request by reading the UserResult stored under
 * "UserResult" and turning its code into a toast. It opens UserActivity only on success, and does
 * nothing when no UserResult is present.
 */
package com.allavel.cartoonapp;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;
import com.allavel.user.AccountManager2;
import com.allavel.user.UserActivity;
import com.allavel.user.UserResult;

import java.util.Map;

final class BindResultHandler extends ResultListener {

	final KaixinLoginListener owner;

	BindResultHandler(KaixinLoginListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onResult(Context context, Map params) {
		AccountManager2 accountManager = AccountManager2.getInstance();
		UserResult loginResult = (UserResult)params.get("UserResult");
		if (loginResult != null) {
			// Code 1 is success, 4 says the share-type-3 account is already bound, 2 says this
			// share is already bound, and any other code shows a generic failure toast.
			if (loginResult.getCode() == 1) {
				Toast.makeText(owner.parent.owner.activityContext, "绑定成功!", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(owner.parent.owner.activityContext,
						UserActivity.class);
				owner.parent.owner.startActivity(intent);
			} else if (loginResult.getCode() == 4) {
				Toast.makeText(owner.parent.owner.activityContext,
						"您绑定的" + AccountManager2.getShareName(3)
								+ "用户已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT).show();
			} else if (loginResult.getCode() == 2) {
				Toast.makeText(owner.parent.owner.activityContext, "您已经绑定过该分享,绑定失败",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(owner.parent.owner.activityContext, "绑定失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
