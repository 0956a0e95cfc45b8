/*
 * Error listener that answers a failed load with a dialog. Its Retry button calls showRetryDialog
 * on MovieAssetActivity, and its Quit button finishes the activity.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.content.Context;

import com.allavel.common.async.ErrorListener;

final class LoadFailureDialogCallback extends ErrorListener {

	final MovieAssetActivity owner;

	LoadFailureDialogCallback(MovieAssetActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception se) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.alert_dialog_icon).setMessage(
						R.string.error_message).setPositiveButton(
						R.string.retry_label,
						new RetryDialogPositiveListener(this))
				.setNegativeButton(R.string.quit_label,
						new RetryDialogNegativeListener(this)).create()
				.show();
	}
}
