/*
 * Writes a toggle's new checked state straight into DownloadSettings.setAppBoolean with the
 * application context, so each flip is stored at once without confirmation.
 */
package com.allavel.cartoonapp;

import android.widget.CompoundButton;

final class AutoSyncToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
	final DownloadExploreListActivity activity;
  AutoSyncToggleListener(final DownloadExploreListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    com.allavel.common.DownloadSettings.setAppBoolean(activity.getApplication(), paramBoolean);
  }
}
