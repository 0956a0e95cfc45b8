/*
 * Result listener that forwards a finished comment post to the activity's dataHandler as code 3,
 * with the reply string in obj and the row index in arg1.
 */
package com.allavel.other;

import android.content.Context;
import android.os.Message;

import com.allavel.common.NumberParser;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class SendResultCallback extends ResultListener {
	final FollowMessageDialogListener holder;
	
	SendResultCallback(FollowMessageDialogListener holder){
		super();
		this.holder=holder;
	}

	@Override
	public void onResult(Context context, Map result) {
		String res=(String)result.get("res");
		// The index is parsed with 0 as the fallback value.
		int index=NumberParser.parseInt(result.get("index"),0);
		Message msg = Message.obtain(holder.owner.activity.dataHandler);
		msg.what = 3;
		msg.obj = res;
		msg.arg1 = index;
		msg.sendToTarget();
	}
}
