/*
 * Result listener for the bind task that maps the UserResult code to a toast and a next step. Code
 * 1 reports success, resets the WebView activity's state and opens its callback activity. Code 4
 * reports that the chosen third-party account is already bound, using the name from
 * AccountManager2.getShareName. Code 2 reports that this binding already exists. Any other code
 * gives a generic failure. Every branch finishes the activity.
 */
package com.allavel.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.async.ResultListener;

import java.util.Map;

final class BindSuccessHandler extends ResultListener {
    final BindAuthCallback owner;
    private final Activity activity;
    private final int shareType;

    BindSuccessHandler(BindAuthCallback paramBindAuthCallback,
            Activity paramActivity, int shareType) {
        this.owner = paramBindAuthCallback;
        this.activity = paramActivity;
        this.shareType = shareType;
    }

    @Override
    public void onResult(Context paramContext, Map paramMap) {
        AccountManager2 localAccountManager = AccountManager2.getInstance();
        UserResult result = (UserResult) paramMap.get("UserResult");
        if (result.getCode() == 1) {
            Toast.makeText(paramContext, "绑定成功!", Toast.LENGTH_SHORT).show();
            // Only the success path resets state and returns to the callback activity; the failure
            // paths just close the current screen.
            WeiboWebViewActivity.resetState(owner.owner);
            Intent intent = new Intent();
            intent.setClassName(paramContext,
                    owner.owner.callbackActivity);
            owner.owner.startActivity(intent);
            this.activity.finish();
        } else if (result.getCode() == 4) {
            Toast.makeText(
                    paramContext,
                    "您绑定的"
                            + AccountManager2
                                    .getShareName(this.shareType)
                            + "已经被绑定过,绑定失败 !", Toast.LENGTH_SHORT)
                    .show();
            this.activity.finish();
        } else if (result.getCode() == 2) {
            Toast.makeText(paramContext, "您已经绑定过该分享,绑定失败",
                    Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } else {
            Toast.makeText(paramContext, "绑定失败", Toast.LENGTH_SHORT)
                    .show();
            this.activity.finish();
        }
    }
}
