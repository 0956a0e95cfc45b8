/*
 * Opens the about screen on click. It builds an AppInfo from the app's string and drawable
 * resources plus the package name and version read from PackageManager, stores it in a Bundle
 * under "ksAppInfo" and starts KSAboutActivity through the owning AssetListActivity.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.allavel.ksfamily.AppInfo;
import com.allavel.other.KSAboutActivity;

final class AboutClickListener
  implements View.OnClickListener
{
	final AssetListActivity activity;
  AboutClickListener(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(activity.activity, KSAboutActivity.class);
    AppInfo localAppInfo = new AppInfo();
    localAppInfo.setAppName(activity.activity.getString(R.string.app_name));
    localAppInfo.setDescription(activity.activity.getString(R.string.partner));
    localAppInfo.setIconResId(R.drawable.kscartoon);
    localAppInfo.setCopyright(activity.activity.getString(R.string.app_description));
    try
    {
      // All three values come from this app's own PackageInfo. If the lookup throws
      // NameNotFoundException, package name and version name become empty strings and the version
      // code is not set.
      localAppInfo.setPackageName(activity.activity.getPackageManager().getPackageInfo(activity.activity.getPackageName(), 0).packageName);
      localAppInfo.setVersionName(activity.activity.getPackageManager().getPackageInfo(activity.activity.getPackageName(), 0).versionName);
      localAppInfo.setVersionCode(activity.activity.getPackageManager().getPackageInfo(activity.activity.getPackageName(), 0).versionCode);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localAppInfo.setPackageName("");
      localAppInfo.setVersionName("");
    }
    Bundle localBundle = new Bundle();
    // AppInfo goes in as a Serializable under the same "ksAppInfo" key that HelpClickListener
    // uses.
    localBundle.putSerializable("ksAppInfo", localAppInfo);
    localIntent.putExtras(localBundle);
    activity.startActivity(localIntent);
  }
}
