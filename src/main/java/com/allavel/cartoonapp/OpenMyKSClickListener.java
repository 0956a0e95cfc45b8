/*
 * Opens MyKSActivity with the extra "index" set to 1.
 */
package com.allavel.cartoonapp;

import android.content.Intent;
import android.view.View;

final class OpenMyKSClickListener
  implements View.OnClickListener
{
	final AssetListActivity activity;
  OpenMyKSClickListener(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(activity.activity, MyKSActivity.class);
    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing MyKSActivity in the task is
    // brought forward and the activities above it are closed.
    localIntent.setFlags(67108864);
    localIntent.putExtra("index", 1);
    activity.activity.startActivity(localIntent);
  }
}
