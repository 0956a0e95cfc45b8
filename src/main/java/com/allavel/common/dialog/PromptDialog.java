package com.allavel.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with confirm and cancel buttons.
 */
public class PromptDialog {
	private final AlertDialog.Builder builder;

	public PromptDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public final void setMessage(String message) {
		builder.setMessage(message);
	}

	public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		builder.setOnDismissListener(listener);
	}

	public final void setOnConfirmListener(DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(android.R.string.ok, listener);
	}

	public final void setOnCancelListener(DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(android.R.string.cancel, listener);
	}

	public final void show() {
		builder.show();
	}
}
