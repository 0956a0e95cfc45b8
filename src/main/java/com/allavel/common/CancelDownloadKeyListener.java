/*
 * On the back key, sets the download flag for UpdateUtil.threadId in cpuInfoCache to false and
 * cancels the dialog.
 */
package com.allavel.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelDownloadKeyListener implements DialogInterface.OnKeyListener {
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UpdateUtil.cpuInfoCache.put(UpdateUtil.threadId, false);
			Logger.verbose(UpdateUtil.TAG, "downloadThreadID = " + UpdateUtil.threadId);
			dialog.cancel();
		}
		// Returning false leaves the key event unconsumed, so the dialog's own handling still
		// runs.
		return false;
	}
}
