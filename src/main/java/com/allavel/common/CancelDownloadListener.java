/*
 * Dialog button handler that, whichever button is pressed, sets the cpuInfoCache entry for
 * UpdateUtil.threadId to false and cancels the dialog.
 */
package com.allavel.common;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UpdateUtil.cpuInfoCache.put(UpdateUtil.threadId, false);
		Logger.verbose(UpdateUtil.TAG, "downloadThreadID = " + UpdateUtil.threadId);
		dialog.cancel();
	}
}
