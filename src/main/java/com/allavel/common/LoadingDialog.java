/*
 * Wraps one Android ProgressDialog for an activity: show builds and displays a new indeterminate,
 * cancelable dialog with the stored message, and dismiss closes the latest one.
 */
package com.allavel.common;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 统一管理进度条窗口
 */
public final class LoadingDialog {

    private ProgressDialog dialog;

    private String message;

    private Activity activity;

    public LoadingDialog(String message, Activity activity) {
        this.message = message;
        this.activity = activity;
    }

    public final void show() {
        try {
            // Each call makes a new dialog, so calling show twice before dismiss keeps only the
            // newer one, and dismiss closes just that one.
            dialog = new ProgressDialog(activity);
            dialog.setMessage(message);
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismiss() {
        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
