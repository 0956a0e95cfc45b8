/*
 * Error callback for the invite request that shows a long toast asking the user to check the
 * network; the exception itself is not shown.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

final class InviteFailureCallback extends com.allavel.common.async.ErrorListener {
	final KSAboutActivity activity;

	InviteFailureCallback(KSAboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "邀请码提交失败，请检查网络", Toast.LENGTH_LONG).show();
	}
}
