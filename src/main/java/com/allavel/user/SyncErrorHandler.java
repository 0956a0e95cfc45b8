/*
 * Error listener for the sync settings task. Any exception shows a network-failure toast and
 * nothing else, leaving the screen and the checked items as they were.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class SyncErrorHandler  extends ErrorListener
  {
    final SyncClickListener2 owner;

    SyncErrorHandler(SyncClickListener2 paramSyncClickListener2)
    {
      this.owner = paramSyncClickListener2;
    }

    @Override
	public void onError(Context paramContext, Exception paramException)
    {
      Toast.makeText(paramContext, "网络问题,同步设置失败", Toast.LENGTH_SHORT).show();
    }
  }
