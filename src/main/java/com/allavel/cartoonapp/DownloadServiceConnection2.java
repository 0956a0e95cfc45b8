/*
 * Links AssetListActivity to the download service. On connect it casts the binder to
 * DownloadBinder and stores getService() in activity.downloadService; on disconnect it resets that
 * field. Both events are logged under AssetListActivity.logTag.
 */
package com.allavel.cartoonapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection2
  implements ServiceConnection
{
	final AssetListActivity activity;
  
  DownloadServiceConnection2(final AssetListActivity activity)
  {
	  this.activity = activity;
  }

  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
	activity.downloadService = ((DownloadBinder)paramIBinder).getService();
    Logger.verbose(AssetListActivity.logTag, "downloadService is connected");
  }

  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
	// Users of downloadService must allow for null, since it is cleared here when the service goes
	// away.
	activity.downloadService = null;
    Logger.verbose(AssetListActivity.logTag, "downloadService is disconnected");
  }
}
