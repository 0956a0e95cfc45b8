/*
 * Error handler for the profile update task: shows a failure toast and leaves EditUserActivity
 * open.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class UpdateErrorCallback extends ErrorListener {

	final EditUserActivity activity;

	UpdateErrorCallback(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Context context, Exception e) {
		Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
	}

}
