/*
 * Click handler that reloads the list from its first page by calling reloadFirstPage on the owning
 * AssetListActivity.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
	final AssetListActivity activity;
  
  ActionClickListener(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onClick(View paramView)
  {
	activity.reloadFirstPage();
  }
}
