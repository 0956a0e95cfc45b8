/*
 * Click handler that closes the owning DownloadExploreListActivity by calling finish on it.
 */
package com.allavel.cartoonapp;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
	final DownloadExploreListActivity activity;
  CloseClickListener(final DownloadExploreListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onClick(View paramView)
  {
	activity.finish();
  }
}
