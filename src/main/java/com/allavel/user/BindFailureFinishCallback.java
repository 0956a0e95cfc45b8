/*
 * Error handler for a bind request: it shows a failure toast, then finishes the activity given at
 * construction, closing that screen.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class BindFailureFinishCallback extends ErrorListener {

	private final Activity activity;

	BindFailureFinishCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, "网络问题,绑定失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

}
