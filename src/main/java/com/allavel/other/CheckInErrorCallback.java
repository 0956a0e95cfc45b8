/*
 * Reports a failed background task by showing the exception's message in a long toast on the
 * context it is given.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class CheckInErrorCallback extends ErrorListener {

	final FollowMessageDialogListener parent;

	CheckInErrorCallback(FollowMessageDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onError(Context context, Exception err) {
		Toast.makeText(context, err.getMessage(), Toast.LENGTH_LONG).show();
	}

}
