/*
 * Interprets the server's reply to a machine-code check. Status 0 stores machineinfo through
 * addDevice and maps the returned code to a toast. Any other status shows the server's message.
 * Parse errors and missing keys are only printed, so the user sees nothing.
 */
package com.allavel.CloudShare;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class VerifySuccessCallback extends ResultListener {

	final MachineCodeBindListener bindListener;
	VerifySuccessCallback(MachineCodeBindListener bindListener) {
		this.bindListener = bindListener;
	}

	@Override
	public final void onResult(Context context, Map result) {
		String jsonResult = (String) result.get("result");
		try {
			if (jsonResult != null) {
				org.json.JSONObject root = new org.json.JSONObject(jsonResult);
				int status = root.getInt("status");
				if (status == 0) {
					// The object is stored unchanged, so it must carry mac, manufacturer, model,
					// token and deviceid, or loadDevices will fail for the whole list later.
					org.json.JSONObject params = root.getJSONObject("machineinfo");
					if (params != null) {
						int addResult = bindListener.activity.addDevice(
								bindListener.activity.userKey, 
								params);
						// Example: a token that is already stored makes addDevice return 2, which
						// gives the duplicate warning and no refresh.
						switch (addResult) {
						case 0:
							Toast.makeText(context,
									"机器码绑定成功", 
									Toast.LENGTH_LONG).show();
							bindListener.activity.refresh(true);
							break;
						case 1:
							Toast.makeText(context,
									"验证绑定机器码失败", 
									Toast.LENGTH_LONG).show();
							break;
						case 2:
							Toast.makeText(context,
									"机器码已存在，请勿重复绑定。", 
									Toast.LENGTH_LONG).show();
							break; 
						}
					}
				} else {
					String message = root.getString("message");
					Toast.makeText(context, message, 
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(context, "验证绑定机器码失败", 
						Toast.LENGTH_LONG).show();
			} 
		} catch (Exception e) {
			e.printStackTrace(); 
		} 
	}
}
