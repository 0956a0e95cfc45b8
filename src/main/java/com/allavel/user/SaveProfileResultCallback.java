/*
 * Handles the UserResult from SaveProfileTask. Code 1 shows a success toast, opens UserActivity
 * and finishes the profile screen; any other code shows the server's text from getMessage.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class SaveProfileResultCallback extends ResultListener {
	final SaveProfileClickListener owner;
	
	SaveProfileResultCallback(SaveProfileClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Context context, Map cacheMap) {
		UserResult userResult = (UserResult)cacheMap.get("UserResult");
		if(userResult.getCode() == 1) {
			Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
        	Intent intent = new Intent();
        	intent.setClass(owner.activity.context, UserActivity.class);
        	owner.activity.context.startActivity(intent);
			// Finishing after starting UserActivity takes the profile form off the back stack.
			owner.activity.finish();
		} else {
			userResult.getCode();
			Toast.makeText(context, userResult.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
};
