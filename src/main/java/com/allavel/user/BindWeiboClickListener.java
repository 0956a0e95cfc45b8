/*
 * Handles the share type 1 button. When a binding already exists, it hands over to
 * UserForVideoActivity.startShareBinding with the sina button ids; otherwise it shows a dialog
 * asking for the Sina Weibo username and password.
 */
package com.allavel.user;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;

final class BindWeiboClickListener implements View.OnClickListener {
	final UserForVideoActivity activity;
	
	BindWeiboClickListener(UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AccountManager2.getInstance();
		if (AccountManager2.hasShareBinding(1, activity.activity)) {
			UserForVideoActivity.startShareBinding(activity, 1, ResourceIds.sinaBindButton, ResourceIds.sinaRegisterButton);
		} else {
			LayoutInflater factory = LayoutInflater.from(activity.activity);
	        // The inflated form goes to the confirm listener, which reads both fields from it;
	        // cancel does nothing beyond closing the dialog.
	        final View registerForm = factory.inflate(LayoutIds.bindLoginDialog, null);
	        new AlertDialog.Builder(activity)
	            .setTitle("请输入新浪微博用户名密码")
	            .setView(registerForm)
	            .setPositiveButton(StringIds.confirm, new BindCredentialsDialogListener(this, registerForm))
	            .setNegativeButton(StringIds.cancel, new CancelDialogClickListener(this))
	            .create()
	            .show(); 
		}
	}
	
}
