/*
 * Error listener for the follow-message flow that shows the exception message in a long toast on
 * the context passed to onError.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ErrorToastCallback extends ErrorListener {
	final FollowMessageDialogListener holder;
	
	ErrorToastCallback(FollowMessageDialogListener holder){
		super();
		this.holder=holder;
	}
	
	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
