/*
 * Error listener that shows the exception's message in a long toast on the activity's
 * hostActivity, not on the context passed to onError.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class ActivityToastCallback extends ErrorListener {
	final CheckInActivity activity;
	
	ActivityToastCallback(CheckInActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(activity.hostActivity, e.getMessage(),
				Toast.LENGTH_LONG).show();
	}

}
