/*
 * Relays an async result to the UI side. The map's "msgType" becomes the Message's what and its
 * "msgObj" KsAppInfo becomes obj, and the message is queued on activity.checkInHandler, so it is
 * handled on that handler's thread.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import com.allavel.common.async.ResultListener;
import com.allavel.exchange.model.KsAppInfo;

import java.util.Map;

final class CheckInMessageHandler extends ResultListener {

    final CheckInActivity activity;

    CheckInMessageHandler(final CheckInActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onResult(Context context, Map resultMap) {

		// A missing msgType makes the Integer unboxing throw NullPointerException.
		int msgType = (Integer) resultMap.get("msgType");
        KsAppInfo ksAppInfo = (KsAppInfo) resultMap.get("msgObj");
        Message msg2 = Message.obtain(activity.checkInHandler);
        msg2.what = msgType;
        msg2.obj = ksAppInfo;
        msg2.sendToTarget();
        
	}
}
