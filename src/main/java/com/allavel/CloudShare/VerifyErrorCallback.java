/*
 * Shows one fixed network-timeout toast for any failure of the verification task, whatever the
 * exception was.
 */
package com.allavel.CloudShare;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorListener;

final class VerifyErrorCallback extends ErrorListener {

	final MachineCodeBindListener bindListener;
	VerifyErrorCallback(MachineCodeBindListener bindListener) {
		this.bindListener = bindListener;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(context, "验证绑定机器码超时,请检查网络状态!",
				Toast.LENGTH_LONG).show();
	}
	
}
