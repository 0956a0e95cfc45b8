/*
 * Dialog click handler that, for the chosen position, either shares the stored record through the
 * matching bound account or toasts that the account is not bound.
 */
package com.allavel.other;

import android.content.DialogInterface;
import android.widget.Toast;

import com.allavel.exchange.model.KsAppInfo;
import com.allavel.user.AccountManager2;
import com.allavel.user.ShareInfo;

final class BindAccountClickListener implements DialogInterface.OnClickListener {
	private final KsAppInfo appInfo;
	
	final CheckInActivity activity;
	
	BindAccountClickListener(CheckInActivity activity,KsAppInfo appInfo){
		this.activity=activity;
		this.appInfo=appInfo;
	}
	
	public void onClick(DialogInterface dialog, int i) {
		ShareInfo shareInfo = null;
		AccountManager2 utils = AccountManager2.getInstance();
		// The share type is looked up with the raw position i, while the binding check and the
		// share call use i + 1, so position 0 checks and shares with type 1.
		shareInfo = AccountManager2.getDefaultShareType(i);
		// 判断是否绑定
		if (utils.hasBinding(i + 1)) {
			CheckInActivity.shareComment(activity, i + 1, appInfo);
		} else {
			// When no default share type exists for the position, nothing is shown.
			if (shareInfo != null) {
				Toast.makeText(activity.hostActivity,
						"您未绑定" + shareInfo.getShareName(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
