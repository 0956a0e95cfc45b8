/*
 * Tracks the activity's bound download service. On connect it stores the service it gets from the
 * DownloadBinder in activity.downloadService. On disconnect it sets that field back to null, so
 * code using the field has to check for null.
 */
package com.allavel.cartoonapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allavel.common.Logger;

final class DownloadServiceConnection
  implements ServiceConnection
{
  final AssetActivity activity;

  DownloadServiceConnection(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    // The cast requires the service to return a DownloadBinder from onBind; any other binder
    // throws ClassCastException.
    this.activity.downloadService = ((DownloadBinder)paramIBinder).getService();
    Logger.verbose(this.activity.tag, "downloadService is connected");
  }

  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    this.activity.downloadService = null;
    Logger.verbose(this.activity.tag, "downloadService is disconnected");
  }
}
