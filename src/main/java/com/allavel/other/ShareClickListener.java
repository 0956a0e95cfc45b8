/*
 * Opens the system share chooser with a plain-text invite: the subject comes from a string
 * resource, and the body template gets the app name, the activity's invite token as formatted by
 * the activity, and the app info's APK download URL. The chooser is titled with the activity's
 * current title.
 */
package com.allavel.other;

import android.content.Intent;
import android.view.View;

import com.allavel.Strings;
import com.allavel.common.CodecUtil;

final class ShareClickListener implements View.OnClickListener {
	final KSAboutActivity activity;

	ShareClickListener(KSAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity
				.getString(Strings.shareSubject));

		String inviteText = activity
				.getString(Strings.inviteShareText);
		inviteText = CodecUtil.replaceAllOccurrences(inviteText, "{appname}",
				activity
						.getString(Strings.appName));

		inviteText = CodecUtil.replaceAllOccurrences(inviteText,
				"{invitecode}", KSAboutActivity.formatInviteCode(activity.inviteToken));
		inviteText = CodecUtil.replaceAllOccurrences(inviteText,
				"{apkdownloadurl}", activity.appInfo
						.getApkDownloadUrl());

		shareIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
		activity
				.startActivity(Intent.createChooser(shareIntent, activity
						.getTitle()));
	}
}
