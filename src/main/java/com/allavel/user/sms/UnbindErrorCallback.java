/*
 * Shows a long failure toast when the unbind request reports an error; the phone stored on the
 * account is left as it is.
 */
package com.allavel.user.sms;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class UnbindErrorCallback extends ErrorListener {
	final SmsBindService owner;

	UnbindErrorCallback(SmsBindService owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(Context context, Exception error) {
		Toast.makeText(context, "\u8bf7\u6c42\u5931\u8d25", 1).show();
	}
}
