/*
 * Positive-button handler of the add-device dialog. It ignores the button index and starts
 * MachineCodeVerifyTask in the background on the entered text, with a progress message set. The
 * outcome goes to VerifySuccessCallback or VerifyErrorCallback.
 */
package com.allavel.CloudShare;

import android.content.DialogInterface;
import android.widget.EditText;

import com.allavel.common.async.AsyncTaskRunner;

final class MachineCodeBindListener implements
        DialogInterface.OnClickListener {

	private final EditText machineCodeInput;
	final CloudShareManagerActivity activity;
	MachineCodeBindListener(CloudShareManagerActivity activity, 
			EditText machineCodeInput) {
		this.activity = activity;
		this.machineCodeInput = machineCodeInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A new runner is built for each click, so every press starts its own verification.
		AsyncTaskRunner machineCodeVerifyTaskRunner = 
				new AsyncTaskRunner(activity.activityContext);
		machineCodeVerifyTaskRunner.setMessage("正在验证机器码...");
		machineCodeVerifyTaskRunner.setTask(new MachineCodeVerifyTask(this,
				machineCodeInput));
		machineCodeVerifyTaskRunner.setOnResultListener(new VerifySuccessCallback(
				this));
		machineCodeVerifyTaskRunner.setOnErrorListener(new VerifyErrorCallback(
				this));
		machineCodeVerifyTaskRunner.execute();
	} 
    
}
