/*
 * Refresh button handler; it calls reloadFirstPage on the owning AssetListActivity, the same
 * action ActionClickListener performs.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class RefreshClickListener
  implements View.OnClickListener
{
	final AssetListActivity activity;
  
  RefreshClickListener(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onClick(View paramView)
  {
	activity.reloadFirstPage();
  }
}
