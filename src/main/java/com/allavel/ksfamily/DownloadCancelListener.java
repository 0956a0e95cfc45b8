/*
 * Handles a dialog button by setting the activity's downloadFlags entry for the current
 * downloadThreadId to false, logging that id, and then cancelling the dialog.
 */
package com.allavel.ksfamily;

import android.content.DialogInterface;

import com.allavel.common.Logger;

final class DownloadCancelListener
        implements DialogInterface.OnClickListener {
    final KSFamilyListActivity activity;

    DownloadCancelListener(KSFamilyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        this.activity.downloadFlags.put(Long.valueOf(this.activity.downloadThreadId), Boolean.valueOf(false));
        Logger.verbose(KSFamilyListActivity.TAG, "downloadThreadID = " + this.activity.downloadThreadId);

        dialog.cancel();
    }
}
