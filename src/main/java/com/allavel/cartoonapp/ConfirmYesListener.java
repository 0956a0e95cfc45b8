/*
 * Dialog button handler that turns the auto-download setting on by storing true under the
 * auto_download resource key; ConfirmNoListener writes false to the same key.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

import com.allavel.common.DownloadSettings;

final class ConfirmYesListener implements DialogInterface.OnClickListener {
    
    final MovieAssetActivity activity;
    
    ConfirmYesListener(MovieAssetActivity activity) {
       this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialoginterface, int i)
    { 
       DownloadSettings.putDefaultBoolean(activity.activityContext, activity.getString(R.string.auto_download), true);
    }
}
