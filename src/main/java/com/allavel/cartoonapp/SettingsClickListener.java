/*
 * Opens PreferenceSettingActivity with the boolean extra "SystemConfigFilter" set to true, started
 * through the owning AssetListActivity; the receiving activity decides what the flag does.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.view.View;

import com.allavel.other.PreferenceSettingActivity;

final class SettingsClickListener
  implements View.OnClickListener
{
	final AssetListActivity activity;
  
  SettingsClickListener(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(activity.activity, PreferenceSettingActivity.class);
    localIntent.putExtra("SystemConfigFilter", true);
    activity.startActivity(localIntent);
  }
}
