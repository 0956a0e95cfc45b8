/*
 * Hands the background task's "result" string to the activity's data handler as a what-0 message,
 * so the handler's thread acts on it.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import java.util.Map;

import com.allavel.common.async.ResultListener;

final class CheckInSuccessCallback extends ResultListener {

	 final FollowMessageDialogListener parent;

	 CheckInSuccessCallback(FollowMessageDialogListener parent) {
		 this.parent = parent;
	 }

	@Override
	public final void onResult(Context arg0, Map result) {
		String r = (String) result.get("result");
		Message msg = Message.obtain(parent.owner.activity.dataHandler);
		CheckInManager.getInstance();
		msg.what = 0;
		msg.obj = r;
		msg.sendToTarget();
	}

}
