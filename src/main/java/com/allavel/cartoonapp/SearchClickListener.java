/*
 * Click handler that starts search by calling onSearchRequested on the owning AssetListActivity's
 * activity field.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class SearchClickListener
  implements View.OnClickListener
{
	final AssetListActivity activity;
  
  SearchClickListener(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onClick(View paramView)
  {
	activity.activity.onSearchRequested();
  }
}
