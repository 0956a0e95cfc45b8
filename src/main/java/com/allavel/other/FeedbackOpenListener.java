/*
 * Click listener on the help screen that opens the feedback screen and passes along a description
 * of this app. It fills an AppInfo with the app name and description from string resources, and
 * the package name, version name and version code from the installed package. It then attaches the
 * AppInfo to the Intent under the extra key ksAppInfo and starts the activity.
 */
package com.allavel.other;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.allavel.StringIds;
import com.allavel.ksfamily.AppInfo;

final class FeedbackOpenListener implements View.OnClickListener {
	
	FeedbackOpenListener(KSHelpActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		Intent feedbackIntent = new Intent(activity.activityContext, KSUserOpinionFeedActivity.class);
		AppInfo ksAppInfo = new AppInfo();		
		ksAppInfo.setName(activity.getString(StringIds.appName));
		ksAppInfo.setDescription(activity.getString(StringIds.appDescription));
		
        try {
        	ksAppInfo.setPackageName(activity.getPackageManager().getPackageInfo(
        			activity.getPackageName(), 0).packageName);
        	
        	ksAppInfo.setVersionName(activity.getPackageManager().getPackageInfo(
        			activity.getPackageName(), 0).versionName);
            
        	ksAppInfo.setVersionCode(activity.getPackageManager().getPackageInfo(
        			activity.getPackageName(), 0).versionCode);            	
        	
        } catch (PackageManager.NameNotFoundException e) {
        	// The package lookup failed, so both name fields are left blank. The version code is
        	// not set here, so it keeps whatever AppInfo starts with.
        	ksAppInfo.setPackageName("");
        	ksAppInfo.setVersionName("");
        }
		
		feedbackIntent.putExtra("ksAppInfo", ksAppInfo);
		activity.startActivity(feedbackIntent);
	}
	
	private final KSHelpActivity activity;
}
