/*
 * Handles the register result stored by RegisterTask. Code 1 stores the new credentials in
 * AccountManager2, shows a success toast, shows a new-message notification and closes the
 * registration screen. Code 0 toasts the server's message and leaves the form open. Any other code
 * does nothing.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

final class RegisterSuccessHandler extends ResultListener {
	final RegisterButtonListener registerButtonListener;
	private final String password;
	private final String username;

	RegisterSuccessHandler(RegisterButtonListener registerButtonListener2,
			String data_password, String data_username) {
		registerButtonListener = registerButtonListener2;
		password = data_password;
		username = data_username;
	}

	@Override
	public final void onResult(Context ctx, Map result) {
		AccountManager2 accountManager = AccountManager2.getInstance();

		UserResult userResult = (UserResult) result.get("UserResult");
		if (userResult.getCode() == 1) {
			// The credentials come from the form values captured at click time, not from
			// UserResult.
			accountManager.setPassword(password);
			accountManager.setUsername(username);
			Toast mToast = Toast.makeText(ctx, "注册成功", Toast.LENGTH_SHORT);
			mToast.show();
			UserMessageManager.getInstance();
			UserMessageManager.showNewMessageNotification(ctx);
			registerButtonListener.activity.finish();
		} else if (userResult.getCode() == 0) {
			Toast mTast = Toast.makeText(ctx, userResult
					.getMessage(), Toast.LENGTH_SHORT);
			mTast.show();
		}
	}
}
