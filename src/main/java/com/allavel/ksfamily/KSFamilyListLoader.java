/*
 * Background thread that loads the installed apps into the activity's pendingItems and then gets
 * the app list, from the network when refresh is set or nothing is cached, otherwise from
 * KsAppDataService.cachedList. Results reach activity.listHandler as messages: what 1 for a
 * refreshed list, 0 for a first or cached load, 2 for a null list or any exception. A list is only
 * posted while activity.dataThreadId still equals this thread's id, so a newer loader silently
 * supersedes this one; error messages are posted whatever the id.
 */
package com.allavel.ksfamily;

import android.os.Message;

import com.allavel.common.AppConfig;

import java.util.List;

final class KSFamilyListLoader extends Thread
{
  final KSFamilyListActivity activity;
  private final boolean refresh;

  KSFamilyListLoader(KSFamilyListActivity activity, boolean refresh)
  {
    super();
    this.activity = activity;
    this.refresh = refresh;
  }

  @Override
  public final void run()
  {
    try
    {

      // Set before any list is posted, so rows drawn from the result can already compare against
      // the installed apps.
      activity.pendingItems = KsAppDataService.getInstalledApps(activity.activity);
      List apps;
      if (refresh)
      {
        new KsAppDataService();
        apps = KsAppDataService.fetchApps(AppConfig.familyDataUrl);
        if (apps == null)
        {
          Message errorMessage = Message.obtain(activity.listHandler);
          errorMessage.what = 2;
          errorMessage.sendToTarget();
          return;
        }
        if (activity.dataThreadId == getId())
        {
          Message resultMessage = Message.obtain(activity.listHandler);
          resultMessage.what = 1;
          resultMessage.obj = apps;
          resultMessage.sendToTarget();
        }

      }
      else if (KsAppDataService.cachedList == null)
      {
        new KsAppDataService();
        apps = KsAppDataService.fetchApps(AppConfig.familyDataUrl);
        if (apps == null)
        {
          Message errorMessage = Message.obtain(activity.listHandler);
          errorMessage.what = 2;
          errorMessage.sendToTarget();
          return;
        }
        if (activity.dataThreadId == getId())
        {
          Message resultMessage = Message.obtain(activity.listHandler);
          resultMessage.what = 0;
          resultMessage.obj = apps;
          resultMessage.sendToTarget();
        }

      }
      else
      {
        apps = KsAppDataService.cachedList;
        if (apps == null)
        {
          Message errorMessage = Message.obtain(activity.listHandler);
          errorMessage.what = 2;
          errorMessage.sendToTarget();
          return;
        }
        if (activity.dataThreadId == getId())
        {
          Message resultMessage = Message.obtain(activity.listHandler);
          resultMessage.what = 0;
          resultMessage.obj = apps;
          resultMessage.sendToTarget();
        }

      }

    }
    catch (Exception exception)
    {
        // Any exception, including one from getInstalledApps, ends in the same what 2 message as a
        // null list.
        Message errorMessage = Message.obtain(activity.listHandler);
        errorMessage.what = 2;
        errorMessage.sendToTarget();
        return;
    }

  }
}
