package com.allavel.cartoonapp;

import android.content.Context;

import com.allavel.common.async.ErrorListener;

final class AlarmFailureCallback extends ErrorListener {
	final AlarmReceiver receiver;
	AlarmFailureCallback(AlarmReceiver receiver) {
		this.receiver = receiver;
	}
	/**
	 * Errors are ignored here: nothing is logged, shown or retried.
	 */
	@Override
	public final void onError(Context context, Exception e) {
	}
}
