package com.solretix.android.banner.asset;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the network settings from the "no network" dialog.
 */
final class NetworkSettingsListener implements DialogInterface.OnClickListener {
    private final Context context;

    NetworkSettingsListener(Context context) {
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
