/*
 * Background job that submits an invite code to the server and stores the outcome under
 * "resultcode" and "resultmsg", the keys InviteResultCallback reads. A blank code skips the
 * network call and records -1 instead.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.CodecUtil;
import com.allavel.common.HttpUtil;

import org.json.JSONObject;

import java.util.Map;

final class InviteRequestTask extends com.allavel.common.async.BackgroundTask {
	final KSAboutActivity activity;

	private final String inviteCode;

	InviteRequestTask(KSAboutActivity activity, String inviteCode) {
		super();
		this.activity = activity;
		this.inviteCode = inviteCode;
	}

	@Override
	public final int run(Context context, Map params)
			throws org.json.JSONException {
		if (inviteCode == null || inviteCode.trim().length() == 0) {
			putResult("resultcode", Integer.valueOf(-1));
			return 0;
		}

		// The placeholders are filled in turn with a fixed action, this app's package name, the
		// code as parsed by the activity, and the activity's invite token.
		String inviteUrl = "http://w.videoportal.example/ksapps/kslog/i.jsp?action={action}&appCode={packageName}&ic={inviteCode}&token={token}";
		inviteUrl = CodecUtil.replaceAllOccurrences(inviteUrl, "{action}",
				"invite");
		inviteUrl = CodecUtil.replaceAllOccurrences(inviteUrl, "{packageName}",
				context.getPackageName());
		inviteUrl = CodecUtil.replaceAllOccurrences(inviteUrl, "{inviteCode}",
				String.valueOf(KSAboutActivity.parseInviteCode(inviteCode)));
		inviteUrl = CodecUtil.replaceAllOccurrences(inviteUrl, "{token}",
				String.valueOf(activity.inviteToken));
		// A body that is not JSON, or lacks either key, raises JSONException, which is rethrown
		// with the same message out of run.
		String jsonString = HttpUtil.getString(inviteUrl);
		try {
		JSONObject result = new JSONObject(jsonString);
		putResult("resultcode", Integer
				.valueOf(result.getInt("resultcode")));
		putResult("resultmsg", result.getString("resultmsg"));
		} catch (org.json.JSONException e) {
			throw new org.json.JSONException(e.getMessage());
		}
		return 0;
	}
}
