/*
 * Click handler that opens KSFamilyListActivity with an explicit intent, started through the
 * owning AssetListActivity, with no extras or flags.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.view.View;

import com.allavel.ksfamily.KSFamilyListActivity;

final class OpenFamilyClickListener
  implements View.OnClickListener
{
	final AssetListActivity activity;
  OpenFamilyClickListener(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(activity.activity, KSFamilyListActivity.class);
    activity.startActivity(localIntent);
  }
}
