/*
 * Click handler on a download-list row that asks for confirmation before deleting that row's task.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.common.DownloadTask2;

final class DeleteDownloadClickListener implements View.OnClickListener {
	final DownloadTaskAdapter adapter;
	private final DownloadTask2 item;

	DeleteDownloadClickListener(DownloadTaskAdapter adapter, DownloadTask2 item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog is built on the adapter's activity. The confirm listener receives the item to
		// delete, and the cancel listener only dismisses the dialog.
		new AlertDialog.Builder(adapter.activity)
			.setTitle(R.string.label_delete_download_task)
			.setPositiveButton(R.string.label_confirm_button_text, 
					new DeleteConfirmClickListener(this, item))
			.setNegativeButton(R.string.label_cancel_button_text, 
					new DeleteCancelClickListener(this))
			.create().show();
	}
}
