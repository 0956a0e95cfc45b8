/*
 * Shows a network-failure toast when saving the profile fails; the exception is neither shown nor
 * logged.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class SaveProfileErrorCallback extends ErrorListener {
	final SaveProfileClickListener owner;
	SaveProfileErrorCallback(SaveProfileClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "网络问题,提交失败", Toast.LENGTH_SHORT).show();
	}
};
