/*
 * Result listener that turns a task's msgType and msgObj results into a message for the activity's
 * checkInHandler, using msgType as what and the record as obj.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import com.allavel.common.async.ResultListener;
import com.allavel.exchange.model.KsAppInfo;

import java.util.Map;

final class SubmitResultCallback extends ResultListener {
	final CheckInActivity activity;
	
	SubmitResultCallback(CheckInActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onResult(Context context, Map result) {
		// A missing msgType makes the Integer unboxing throw a NullPointerException.
		int msgType = (Integer) result.get("msgType");
		KsAppInfo msgObj = (KsAppInfo) result.get("msgObj");
		
		// 给activity发通知
		Message msg = Message.obtain(activity.checkInHandler);
		msg.what = msgType;
		msg.obj = msgObj;
		msg.sendToTarget();
	}
}
