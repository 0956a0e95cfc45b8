/*
 * Handles the unbind reply. It reads the text UnbindTask stored under "result" and shows the
 * server's decoded message; on ret 0 it sets the account phone to "0" and notifies the caller's
 * handler.
 */
package com.allavel.user.sms;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.allavel.common.CodecUtil;
import com.allavel.common.async.ResultListener;
import com.allavel.user.AccountManager2;
import org.json.JSONObject;

import java.util.Map;

final class UnbindResultCallback extends ResultListener {
	final SmsBindService owner;
	private final AccountManager2 userSession;
	private final Handler handler;

	UnbindResultCallback(SmsBindService owner, AccountManager2 userSession,
			final Handler handler) {
		this.owner = owner;
		this.userSession = userSession;
		this.handler = handler;
	}

	@Override
	public final void onResult(Context context, Map map) {
		Object result = map.get("result");
		if (result != null) {
			try {
				String jsonStr = result.toString();
				JSONObject params = new JSONObject(jsonStr);

				String msg = params.getString("msg");
				Toast.makeText(context, CodecUtil.urlDecodeWith(msg, "gbk"), 1)
						.show();
				// The message is shown before ret is checked, so the user sees the server text for
				// both outcomes. Only ret 0 changes the stored phone and sends the empty message
				// to the handler.
				int ret = params.getInt("ret");
				if (ret == 0) {
					userSession.setPhone("0");
					handler.obtainMessage().sendToTarget();
				}
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(context, "\u89e3\u9664\u5931\u8d25", 1).show();
		}
	}
}
