/*
 * Dialog button handler that turns the auto-download setting off by storing false, through
 * DownloadSettings, under the key named by the auto_download string resource.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

import com.allavel.common.DownloadSettings;

final class ConfirmNoListener implements DialogInterface.OnClickListener {
    final MovieAssetActivity activity;
    ConfirmNoListener(MovieAssetActivity activity) {
       this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialoginterface, int i)
    { 
       DownloadSettings.putDefaultBoolean(activity.activityContext, activity.getString(R.string.auto_download), false);
    }
}
