/*
 * Handles the negative button of an app's detail dialog by opening a chooser to share plain text
 * about the app.
 */
package com.allavel.ksfamily;

import android.content.DialogInterface;
import android.content.Intent;

import com.allavel.StringIds;
import com.allavel.common.CodecUtil;

final class ShareClickListener implements android.content.DialogInterface.OnClickListener{

	ShareClickListener(KSFamilyListActivity ksfamilylistactivity, AppInfo appinfo)
    {
		activity = ksfamilylistactivity;
		appInfo = appinfo;
    }
		
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(StringIds.bc));
		// The {appname} placeholder is filled first, so any {downloadurl} inside the app name is
		// replaced too.
		sharingIntent.putExtra(Intent.EXTRA_TEXT, CodecUtil.replaceAllOccurrences(
						CodecUtil.replaceAllOccurrences(activity.getString(StringIds.bb), "{appname}", appInfo.getAppName()),"{downloadurl}",appInfo.getDownloadUrl()));
		activity.startActivity(Intent.createChooser(sharingIntent, activity.getTitle()));
	}
	
	private final AppInfo appInfo;
	KSFamilyListActivity activity;
}
