/*
 * Shows the invite submission outcome: -1 means no code was entered, and any other code shows the
 * server's message. Codes 0 and 1 also store 2 under the "invite" key of the "d_mobile_apps_log"
 * preferences and hide the invite input layout.
 */
package com.allavel.other;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.allavel.Ids;
import com.allavel.common.DownloadSettings;

import java.util.Map;

final class InviteResultCallback extends com.allavel.common.async.ResultListener {
	final KSAboutActivity activity;

	InviteResultCallback(KSAboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResult(Context context, Map results) {
		// Unboxing throws if "resultcode" is absent, so every successful run of the task must set
		// it.
		int responseCode = ((Integer) results.get("resultcode")).intValue();
		if (responseCode == -1) {
			Toast.makeText(context, "请输入您收到的邀请码", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, (String) results.get("resultmsg"),
					Toast.LENGTH_LONG).show();
			if (responseCode == 0 || responseCode == 1) {
				DownloadSettings.putIntPref(activity.getApplication(),
						"d_mobile_apps_log", "invite", 2);
				LinearLayout invitationCode = (LinearLayout) activity
						.findViewById(Ids.inviteCodeLayout);
				if (invitationCode != null)
					invitationCode.setVisibility(View.GONE);
			}
		}
	}
}
