/*
 * Fills the about screen's views when it gets a message whose what is 0 and whose obj is an
 * AppInfo: the logo from the application icon, the app name, version and invite-code lines built
 * from string templates, and the description. Each view is looked up on the owning activity and
 * skipped if absent, except the extra layout, which is always hidden. Any other message code, or a
 * null AppInfo, changes nothing before the base handler runs.
 */
package com.allavel.other;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavel.Ids;
import com.allavel.Strings;
import com.allavel.common.CodecUtil;
import com.allavel.ksfamily.AppInfo;

final class AboutInfoHandler extends Handler {
	final KSAboutActivity activity;

	AboutInfoHandler(KSAboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			AppInfo appInfo = (AppInfo) msg.obj;
			if (appInfo != null) {

				ImageView logo = (ImageView) activity
						.findViewById(Ids.aboutLogo);
				if (logo != null)
					logo.setImageResource(activity.getApplicationInfo().icon);

				TextView appName = (TextView) activity
						.findViewById(Ids.aboutAppName);
				if (appName != null)
					appName
							.setText(activity.getString(Strings.appName));

				TextView appVersion = (TextView) activity
						.findViewById(Ids.aboutVersion);
				if (appVersion != null) {
					// Each placeholder is replaced wherever it occurs, e.g. "v{versionname}
					// ({versioncode})" with name 2.1 and code 21 becomes "v2.1 (21)".
					String versionInfo = activity.getString(Strings.versionTemplate);
					versionInfo = CodecUtil.replaceAllOccurrences(versionInfo,
							"{versionname}", appInfo.getVersionName());
					versionInfo = CodecUtil.replaceAllOccurrences(versionInfo,
							"{versioncode}", String.valueOf(appInfo.getVersionCode()));
					appVersion.setText(versionInfo);
				}

				// Despite its name this view shows the activity's invite code inserted into the
				// invite template.
				TextView deviceName = (TextView) activity
						.findViewById(Ids.aboutInviteCode);
				if (deviceName != null) {
					String inviteCodeText = activity
							.getString(Strings.inviteCodeTemplate);
					inviteCodeText = CodecUtil.replaceAllOccurrences(
							inviteCodeText, "{invitecode}",
							activity.inviteCode);
					deviceName.setText(inviteCodeText);
				}

				TextView description = (TextView) activity
						.findViewById(Ids.aboutDescription);
				if (description != null)
					description.setText(appInfo.getDescription());

				LinearLayout inviteContainer = (LinearLayout) activity
						.findViewById(Ids.aboutExtraLayout);
				// Unlike the views above this one is not null-checked, so the layout must contain
				// it.
				inviteContainer.setVisibility(View.GONE);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
