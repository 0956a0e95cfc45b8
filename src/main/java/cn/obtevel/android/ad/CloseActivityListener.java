/*
 * Dialog button listener that finishes the given UMOBActivity, whichever dialog or button fired
 * it.
 */
package cn.obtevel.android.ad;

import android.content.DialogInterface;

// <p>点击后关闭activity的类</p>
final class CloseActivityListener implements DialogInterface.OnClickListener {
	private UMOBActivity activity;

	CloseActivityListener(UMOBActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		this.activity.finish();
	}
}
