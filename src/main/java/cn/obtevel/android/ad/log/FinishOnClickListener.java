/*
 * Dialog button handler that finishes the Activity passed in; Utils.showDialog attaches it, and
 * the Context must be an Activity or the cast throws.
 */
package cn.obtevel.android.ad.log;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	FinishOnClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		((Activity) context).finish();
	}
}
