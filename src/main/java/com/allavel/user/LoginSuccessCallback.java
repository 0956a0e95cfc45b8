/*
 * Result listener for a password login. It expects the keys UserResult, username, password and
 * usersharetype, as RegisterTask2 puts them. On code 1 it stores the parsed share type, re-applies
 * the auto share action and routes the user by the owner's loginClassName. On any other code it
 * clears the stored username, password, share type and auto share action, then opens
 * NewUserLoginActivity.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.Logger;
import com.allavel.common.async.ResultListener;
import com.allavel.user.favorite.CloudFavoritesSync;

import java.util.Map;

final class LoginSuccessCallback extends ResultListener {
    final AccountManager2 owner;

    LoginSuccessCallback(AccountManager2 paramAccountManager2) {
        this.owner = paramAccountManager2;
    }

    @Override
    public void onResult(Context paramContext, Map paramMap) {
        UserResult result = (UserResult) paramMap.get("UserResult");
        String username = (String) paramMap.get("username");
        String password = (String) paramMap.get("password");
        String usersharetype = (String) paramMap.get("usersharetype");
        AccountManager2 auth = AccountManager2.getInstance();
        if (result.getCode() == 1) {
            // usersharetype must be a numeric string; a null or non-numeric value makes parseInt
            // throw NumberFormatException.
            int ishare = Integer.parseInt(usersharetype);
            auth.setUserShareType(ishare);
            AccountManager2.setAutoShareAction(AccountManager2.autoShareAction);
            Logger.verbose("UserService", "login success " + result.getCode());
            // A caller inside the "com.allavel.ssmapp" package gets sent back to the class it
            // named.
            if ((this.owner.loginClassName != null) && (this.owner.loginClassName.indexOf("com.allavel.ssmapp") != -1)) {
                Intent localIntent = new Intent();
                localIntent.setClassName(paramContext, this.owner.loginClassName);
                paramContext.startActivity(localIntent);
            } else if ((this.owner.loginClassName != null) && (this.owner.loginClassName.indexOf("com.allavel.shortvideo.mv") != -1)) {
                // The package is everything before the last dot. For example,
                // "com.allavel.shortvideo.mv.Main" gives "com.allavel.shortvideo.mv".
                CloudFavoritesSync.syncDirectories(paramContext, this.owner.loginClassName.substring(0, this.owner.loginClassName.lastIndexOf(".")));
                // After the directory sync, this branch opens UserActivity, just as the fallback
                // branch does.
                Intent localIntent = new Intent();
                localIntent.setClass(paramContext, UserActivity.class);
                paramContext.startActivity(localIntent);
            } else {
                // This branch is also reached when loginClassName is null.
                Intent localIntent = new Intent();
                localIntent.setClass(paramContext, UserActivity.class);
                paramContext.startActivity(localIntent);
            }
        } else {
            // On failure the stored credentials and share settings are wiped before returning to
            // the login screen.
            auth.setUsername(null);
            auth.setPassword(null);
            auth.setUserShareType(0);
            AccountManager2.setAutoShareAction(null);
            Logger.verbose("UserService", "login failed " + result.getCode());
            Intent i = new Intent();
            i.setClass(paramContext, NewUserLoginActivity.class);
            paramContext.startActivity(i);
        }
    }
}
