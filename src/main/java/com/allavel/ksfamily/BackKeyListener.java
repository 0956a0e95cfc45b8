/*
 * Cancels the current download when Back is pressed in the download dialog.
 */
package com.allavel.ksfamily;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.allavel.common.Logger;

final class BackKeyListener implements android.content.DialogInterface.OnKeyListener{

	BackKeyListener(KSFamilyListActivity ksfamilylistactivity)
    {
		activity = ksfamilylistactivity;
    }
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		// Dialog key listeners get both down and up events, so this may run twice; storing false
		// again changes nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		// Clearing the flag makes downloadFile return before writing its next chunk.
		activity.downloadFlags.put(activity.downloadThreadId, false);
		Logger.verbose(KSFamilyListActivity.TAG, "downloadThreadID = " + activity.downloadThreadId);
		dialog.cancel();
		}
		// Returning false leaves the event unconsumed, so the dialog's own key handling still
		// runs.
		return false;
	}

	KSFamilyListActivity activity;
}
