/*
 * Result listener for a registration started by BindButtonListener. Code 1 saves the username,
 * password and share type through the owner's activity, shows a success toast and opens
 * UserSyncShareActivity. Code 2 reports that the username exists, and code 0 reports a failure.
 * Any other code gives no feedback.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class RegisterCallback extends ResultListener {
    private final String username;
    private final String password;
    final BindButtonListener owner;

    RegisterCallback(BindButtonListener owner, String username, String password) {
        this.owner = owner;
        this.username = username;
        this.password = password;
    }
    
    @Override
    public void onResult(Context paramContext, Map paramMap) {
        AccountManager2.getInstance();
        UserResult result = (UserResult) paramMap.get("UserResult");
        if (1 == result.getCode()) {
            owner.activity.saveUserInfo(username, password, owner.activity.shareType);
            Toast.makeText(paramContext, "注册视频快手用户成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(owner.activity.selfActivity, UserSyncShareActivity.class);
            owner.activity.startActivity(intent);
        } else if (result.getCode()==2) {
            Toast.makeText(paramContext, "用户名已经存在", Toast.LENGTH_SHORT).show();
        } else if (result.getCode()==0) {
            Toast.makeText(paramContext, "注册失败", Toast.LENGTH_SHORT).show();
        }
    }
}
