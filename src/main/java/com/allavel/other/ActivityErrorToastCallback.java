/*
 * Error listener that reports a failed background operation by showing the exception's message in
 * a long toast on the context passed to onError.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ActivityErrorToastCallback extends ErrorListener {
	final CheckInActivity activity;
	
	ActivityErrorToastCallback(CheckInActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
