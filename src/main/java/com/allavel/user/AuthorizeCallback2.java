/*
 * Handles the result of an authorisation request. A trimmed, case-insensitive "ok" result shows a
 * success toast and closes the activity. It first starts the callback activity for the parent's
 * owner, but only if an access token is present. Any other result is shown as a toast, then the
 * callback activity is started and the activity closed.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class AuthorizeCallback2 extends ResultListener {

	final AuthorizeCallback parent;
	private final Activity activity;

	AuthorizeCallback2(AuthorizeCallback parent, Activity activity) {
		this.parent = parent;
		this.activity = activity;
	}

	@Override
	public final void onResult(Context context, Map data) {
		AccountManager2 am = AccountManager2.getInstance();
		String result = (String) data.get("result");
		// Trimming and lower-casing make " OK " count as success, while a null or blank result
		// takes the failure branch.
		if (result != null && result.trim().length() > 0 && result.trim().toLowerCase().equals("ok")) {
			Toast.makeText(context, "授权成功!", Toast.LENGTH_SHORT).show();

			// With no access token, the authorisation screen closes without handing off to the
			// callback activity.
			if (am.getAccessToken() == null) {
				activity.finish();
				return;
			}
			AuthorizeWebViewActivity.startCallbackActivity(parent.owner, activity);
			activity.finish();

		} else {

			// The failure toast shows the raw server result text rather than a fixed message.
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
			AuthorizeWebViewActivity.startCallbackActivity(parent.owner, activity);
			activity.finish();
			return;
		}

	}

}
