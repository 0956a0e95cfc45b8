/*
 * Checks an entered machine code with the server and passes the raw response string to
 * VerifySuccessCallback under the key result.
 */
package com.allavel.CloudShare;

import android.content.Context;
import android.widget.EditText;

import com.allavel.common.ApiUrls2;
import com.allavel.common.CodecUtil;
import com.allavel.common.HttpUtil;
import com.allavel.common.async.BackgroundTask;

import java.util.Map;

final class MachineCodeVerifyTask extends BackgroundTask {
	private final EditText machineCodeInput; 
	final MachineCodeBindListener bindListener;
	
	MachineCodeVerifyTask(MachineCodeBindListener bindListener, EditText machineCodeInput) {
		this.bindListener = bindListener;
		this.machineCodeInput = machineCodeInput;
	}

	@Override
	public final int run(Context context, Map parameters) {
		String json = null;
		// The trimmed input is decoded from base-32 prefix form into a number, and its decimal
		// text replaces {token} in the check URL.
		long x = CodecUtil.fromBase32Prefix(machineCodeInput.getText().toString().trim());
		json = HttpUtil.getString(CodecUtil.replaceAllOccurrences(
				ApiUrls2.checkDeviceUrl, "{token}", 
				x + "")); 
		putResult("result", json);
		return 0;
	}
}
