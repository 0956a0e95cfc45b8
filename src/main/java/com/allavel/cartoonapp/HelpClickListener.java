/*
 * Opens KSHelpActivity on click. It passes an AppInfo carrying only the app name and icon
 * resource, stored as a Serializable under "ksAppInfo" in the intent's extras.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allavel.ksfamily.AppInfo;
import com.allavel.other.KSHelpActivity;

final class HelpClickListener
  implements View.OnClickListener
{
	final AssetListActivity activity;
  HelpClickListener(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(activity.activity, KSHelpActivity.class);
    AppInfo localAppInfo = new AppInfo();
    localAppInfo.setAppName(activity.activity.getString(R.string.app_name));
    localAppInfo.setIconResId(R.drawable.kscartoon);
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("ksAppInfo", localAppInfo);
    localIntent.putExtras(localBundle);
    activity.startActivity(localIntent);
  }
}
