/*
 * Forwards the exchange task's response string and item index to the activity's data handler as a
 * what-2 message, with the index carried in arg1.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import java.util.Map;

import com.allavel.common.NumberParser;
import com.allavel.common.async.ResultListener;

final class ExchangeSuccessCallback extends ResultListener {

	 final FollowMessageDialogListener parent;

	 ExchangeSuccessCallback(FollowMessageDialogListener parent) {
		 this.parent = parent;
	 }

	@Override
	public final void onResult(Context arg0, Map result) {
		String res = (String) result.get("res");
		// If "index" gives no number, the fallback argument makes it 0.
		int index = NumberParser.asInt(result.get("index"), 0);
		Message msg = Message.obtain(parent.owner.activity.dataHandler);
		msg.what = 2;
		msg.obj = res;
		msg.arg1 = index;
		msg.sendToTarget();
	}

}
