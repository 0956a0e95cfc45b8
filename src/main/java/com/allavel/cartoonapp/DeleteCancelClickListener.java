/*
 * Cancel button of the delete-download confirmation; it only dismisses the dialog, so the download
 * task is kept.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

final class DeleteCancelClickListener implements DialogInterface.OnClickListener {
	final DeleteDownloadClickListener deleteListener;

	DeleteCancelClickListener(DeleteDownloadClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public void onClick(DialogInterface dialog,int which) {
		dialog.dismiss();
	}
}
