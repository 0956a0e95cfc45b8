/*
 * Handles the server's reply to the auto-share sync. On success it reopens the user screen, and on
 * any other code it only shows a failure toast.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class SyncSuccessCallback extends ResultListener {

	final SyncClickListener parent;
	
	SyncSuccessCallback(SyncClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(Context context, Map data) {
		
		AccountManager2.getInstance();
		// SyncTask stores its result under "UserResult".
		UserResult	ur	= (UserResult)data.get("UserResult");
		
		// Code 1 means success. Any other code keeps the current screen and shows the failure
		// toast.
		if (ur.getCode()==1){
			Toast.makeText(context, "同步设置成功", Toast.LENGTH_SHORT).show();
			
			Intent intent = new Intent();
			intent.setClass(this.parent.activity.activity, UserActivity.class);
			this.parent.activity.startActivity(intent);
		}
		else
			Toast.makeText(context, "同步设置失败", Toast.LENGTH_SHORT).show();

	}

}
