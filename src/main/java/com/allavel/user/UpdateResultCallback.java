/*
 * Interprets the profile update response that UpdateUserTask stored under "res". The text is
 * decoded with CipherUtils and parsed as JSON holding resultCode and message. On code 1, the new
 * value is written into AccountManager2 according to the activity's type, and the screen closes.
 * In either case the server message is URL-decoded as GBK and shown.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.CodecUtil;
import com.allavel.common.async.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class UpdateResultCallback extends ResultListener {

	private final AccountManager2 userService;
	private final String key;
	final EditUserActivity activity;

	UpdateResultCallback(EditUserActivity activity,
			AccountManager2 userService, String key) {
		this.activity = activity;
		this.userService = userService;
		this.key = key;
	}

	@Override
	public void onResult(Context context, Map pool) {
		Object obj = pool.get("res");
		// With no stored response, only the failure toast is shown.
		if (obj == null) {
			Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
		} else {
			try {
				String str = CipherUtils.decode(obj.toString());
				JSONObject data = new JSONObject(str);
				long resultCode = data.getLong("resultCode");
				String message = data.getString("message");
				if (resultCode == 1) {
					// A type other than these three still finishes the activity, without changing
					// local state.
					if (activity.type.equals("nickname")) {
						userService.setNickname(key);
					} else if (activity.type.equals("sex")) {
						userService.setSex(key);
					} else if (activity.type.equals("birthday")) {
						userService.setBirthday(key);
					}
					activity.finish();
				}
				Toast.makeText(context, CodecUtil.urlDecode(message, "GBK"),
						Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {

			}
		}
	}
}
