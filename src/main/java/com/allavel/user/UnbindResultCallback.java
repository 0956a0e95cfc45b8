/*
 * Handles the unbind result for one share type and holds the ids of the two buttons that show that
 * type's binding state.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class UnbindResultCallback extends ResultListener {
	final UserForVideoActivity activity;
	private final int shareType;
	private final int loginButtonId;
	private final int registerButtonId;
	
	UnbindResultCallback(UserForVideoActivity activity, int shareType, int loginButtonId, int registerButtonId) {
		this.activity = activity;
		this.shareType = shareType;
		this.loginButtonId = loginButtonId;
		this.registerButtonId = registerButtonId;
	}

	@Override
	public final void onResult(Context context, Map cacheMap) {
		UserResult userResult = (UserResult)cacheMap.get("UserResult");
		// On code 1 the buttons are relabelled to offer binding and registering again, using the
		// share name; a name X gives "我要绑定X" and "注册X用户". Any other code only shows a failure
		// toast and leaves the labels as they were.
		if (userResult.getCode() == 1) {
			AccountManager2.getInstance();
			String shareName = AccountManager2.getShareName(this.shareType);
			Button loginButton = (Button)activity.findViewById(this.loginButtonId);
			Button registerButton = (Button)activity.findViewById(this.registerButtonId);
			loginButton.setText("我要绑定" + shareName);
			registerButton.setText("注册" + shareName + "用户");
			Toast.makeText(context, "取消绑定成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "取消绑定失败", Toast.LENGTH_SHORT).show();
		}
	}
};
