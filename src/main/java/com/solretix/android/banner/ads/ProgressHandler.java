/*
 * Moves the loading dialog's progress bar to the "total" value carried by each message.
 */
package com.solretix.android.banner.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final LoadingDialog owner;

    ProgressHandler(LoadingDialog loadingDialog) {
        owner = loadingDialog;
    }

    @Override
    public final void handleMessage(Message message) {
        Bundle bundle = message.getData();
        int intValue = bundle.getInt("total");
        owner.progressDialog.setProgress(intValue);

        // A value of 100 or more dismisses the dialog and sets loadTask.running to 0. Lower values
        // only move the bar.
        if(intValue >= 100){
            owner.progressDialog.dismiss();
            owner.loadTask.running = 0;
        }
    }
}
