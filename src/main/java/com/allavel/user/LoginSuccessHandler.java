/*
 * Handles the UserResult from LoginTask. Code 1 marks favorites for refresh and toasts the server
 * message or a default string. It then opens either the caller's callbackActivity or UserActivity
 * and finishes the login screen. Any other code only toasts the message with a fixed failure
 * suffix.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.StringIds;
import com.allavel.common.Logger;
import com.allavel.common.NumberParser;
import com.allavel.common.async.ResultListener;
import com.allavel.user.favorite.CloudFavoritesSync;
import com.allavel.user.favorite.FavoriteService;

import java.util.Map;

final class LoginSuccessHandler extends ResultListener{

	final LoginButtonListener owner;
	
	LoginSuccessHandler(LoginButtonListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(Context ctx, Map results) {
		
		UserResult ur = (UserResult) results.get("UserResult");
		if (1 == ur
				.getCode()) {
			Logger.verbose("NewUserLoginActivity", "success");
			// This static flag on FavoriteService is set on every successful login, before any
			// navigation.
			FavoriteService.needRefresh = true;
			Toast
					.makeText(ctx,
							NumberParser.orDefault(ur
									.getMessage(),owner.activity.getString(StringIds.bq)),
							Toast.LENGTH_SHORT).show();
		
			if(owner.activity.callbackActivity != null && owner.activity.callbackActivity.trim().length() != 0) {					
				// The package name is everything before the last dot; for example, "a.b.mv.Main"
				// gives "a.b.mv".
				String packageName = owner.activity.callbackActivity.substring(0, owner.activity.callbackActivity.lastIndexOf("."));
				// The directory sync runs whenever "mv" appears anywhere in the callback name,
				// including in the package part.
				if(owner.activity.callbackActivity.indexOf("mv") != -1) {
					CloudFavoritesSync.syncDirectories(ctx, packageName);
				}
				Intent i = new Intent();
				i.setClassName(owner.activity.self, owner.activity.callbackActivity);
				// The started callback gets the extra "resultcode" set to 1.
				i.putExtra("resultcode", 1);
				owner.activity.self.startActivity(i);
			}
			else {
			Intent i = new Intent();
			i.setClass(owner.activity.self, UserActivity.class);
			owner.activity.startActivity(i);
			}
			// The login screen is finished in both branches, after the next activity has been
			// started.
			owner.activity.finish();
			
		} else {
			Logger.verbose("NewUserLoginActivity", "failed");
			Toast.makeText(ctx,
							ur.getMessage()+ "用户名密码错误,登录失败",
							Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
