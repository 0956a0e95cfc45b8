/*
 * Positive-button listener of the update offer; a click passes the AppInfo it was built with to
 * UpdateUtil.showUpdateDialog, which opens the progress dialog and starts the download.
 */
package com.allavel.common;

import android.content.DialogInterface;

import com.allavel.ksfamily.AppInfo;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateHandler handler;
	private final AppInfo info;
	UpdateConfirmListener(UpdateHandler handler, AppInfo info) {
		this.handler = handler;
		this.info = info;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		UpdateUtil.showUpdateDialog(info);
	}
}
