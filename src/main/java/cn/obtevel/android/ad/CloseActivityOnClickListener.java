/*
 * Dialog button listener that finishes the held UMOBActivity on any button press; the dialog and
 * button arguments are ignored.
 */
package cn.obtevel.android.ad;

import android.content.DialogInterface;

// <p>点击后关闭activity的类</p>
final class CloseActivityOnClickListener implements DialogInterface.OnClickListener {
	private UMOBActivity activity;

	CloseActivityOnClickListener(UMOBActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

}
