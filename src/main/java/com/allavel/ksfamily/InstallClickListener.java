/*
 * Handles the positive button of an app's detail dialog. For install state 0 or 2, it closes the
 * dialog and starts a download. For state 1, it launches the installed app. Any other state, or a
 * blank package name, does nothing.
 */
package com.allavel.ksfamily;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

final class InstallClickListener implements android.content.DialogInterface.OnClickListener
{

    InstallClickListener(KSFamilyListActivity ksfamilylistactivity, AppInfo appinfo)
    {
        activity = ksfamilylistactivity;
        appInfo = appinfo;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if (appInfo.getInstallState() == 0 || appInfo.getInstallState() == 2)
        {
            dialoginterface.dismiss();
            activity.showDownloadDialog(appInfo);
        } else
        if (appInfo.getInstallState() == 1)
        {
            String temppk = appInfo.getPackageName();
            if (temppk != null && temppk.trim().length() != 0)
            {
                String actname = "";
                // For these two package prefixes, the launcher activity is looked up by class
                // names starting with com.allavel.vodapp, while the component still uses the app's
                // own package.
                if (temppk.startsWith("com.allavel.hdtogoapp") || 
                	temppk.startsWith("com.allavel.vodapp4pad7in"))
                    actname = KsAppDataService.findLauncherActivity(
                            activity.getApplication(), "com.allavel.vodapp");
                else
                    actname = KsAppDataService.findLauncherActivity(
                            activity.getApplication(), temppk);
                // findLauncherActivity returns null when no launcher class matches the prefix, and
                // that null goes into the component unchecked.
                ComponentName cn = new ComponentName(temppk, actname);
                Intent tempInt = new Intent();
                tempInt.setComponent(cn);
                tempInt.setAction("android.intent.action.MAIN");
                tempInt.addCategory("android.intent.category.LAUNCHER");
                activity.startActivity(tempInt);
            }
        }
    }

    private final AppInfo appInfo;
    KSFamilyListActivity activity;
}
