/*
 * Handles the server's reply to an unbind request. It shows a success or failure message from
 * string resources, then opens the user screen in either case.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.StringIds;
import com.allavel.common.async.ResultListener;

import java.util.Map;

final class UnbindSuccessCallback extends ResultListener {

	final ShareUnbindListener parent;
	
	UnbindSuccessCallback(ShareUnbindListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(Context context, Map data) {
		
		UserResult userResult = (UserResult)data.get("UserResult");
		AccountManager2.getInstance();
		
		// Code 1 means the account was unbound. Any other code shows the failure string, but the
		// navigation below still happens.
		if ( userResult.getCode() == 1 ) {
			Toast.makeText(context, this.parent.activity.getString(StringIds.unbind_success), Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(context, this.parent.activity.getString(StringIds.unbind_failure), Toast.LENGTH_SHORT).show();
		}
		
		Intent intent = new Intent();
		intent.setClass(this.parent.activity.activity, UserActivity.class);
		// The intent is started from the wrapped activity, whatever the result code.
		this.parent.activity.activity.startActivity(intent);
	}

}
