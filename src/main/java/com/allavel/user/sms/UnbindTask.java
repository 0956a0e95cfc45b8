/*
 * Background body of the unbind request. It posts the method, the username passed through
 * CodecUtil.urlEncode and the number as a form, then stores the reply text under "result" for
 * UnbindResultCallback.
 */
package com.allavel.user.sms;

import android.content.Context;

import com.allavel.common.AppConfig;
import com.allavel.common.CodecUtil;
import com.allavel.common.HttpUtil;
import com.allavel.common.async.BackgroundTask;

import java.util.HashMap;
import java.util.Map;

final class UnbindTask extends BackgroundTask {
	final SmsBindService owner;
	private final String username;
	/**
	 * Holds the phone number passed to unbind, which is sent as the phone field.
	 */
	private final String device;

	UnbindTask(SmsBindService owner, String username, String device) {
		this.owner = owner;
		this.username = username;
		this.device = device;
	}

	@Override
	public final int run(Context context, Map params) {
		Map formParms = new HashMap();
		formParms.put("method", "unbind");
		formParms.put("username", CodecUtil.urlEncode(username, "gbk"));
		formParms.put("phone", device);

		String result = HttpUtil.postForm(AppConfig.smsUrl, formParms);
		this.getResults().put("result", result);
		// Returns 0 whatever the reply; UnbindResultCallback judges success from the stored text.
		return 0;
	}
}
