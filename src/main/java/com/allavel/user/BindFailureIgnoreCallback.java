/*
 * Error handler that BindClickListener gives to the bind task; onError is empty, so a failed bind
 * shows nothing.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.ErrorListener;

final class BindFailureIgnoreCallback extends ErrorListener {

	final BindClickListener parent;

	BindFailureIgnoreCallback(BindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onError(Context context, Exception e) {

	}

}
