/*
 * Keeps the activity's shareTargets in step with the share-platform checkboxes. Each checkbox's
 * tag holds a platform number. Checking a box adds that number as a string only if the user is
 * logged in and has a binding of that type; otherwise a toast explains why and the box is
 * unchecked again. Unchecking removes the string.
 */
package com.allavel.cartoonapp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.allavel.user.ShareInfo;
import com.allavel.user.AccountManager2;

import java.util.ArrayList;

final class WeiboCheckListener implements View.OnClickListener {
    final AssetActivity activity;

    WeiboCheckListener(AssetActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        boolean success = false;
        CheckBox checkbox = (CheckBox) view;
        boolean checked = checkbox.isChecked();
        // The tag must be non-null and parse as an int, or this line throws before any check runs.
        final int platform = Integer.parseInt(checkbox.getTag().toString());
        if (checked) {
            // 检查用户是否已绑定了相应微博
            AccountManager2 userManager = AccountManager2.getInstance();
            // A missing manager or null username counts as logged out. Unlike the follow button,
            // an empty username passes this check.
            if (userManager == null || userManager.getUsername() == null) {
                Toast.makeText(activity.activity, "请先登录", Toast.LENGTH_SHORT).show();
                checkbox.setChecked(false);
                return;
            }
            ArrayList<ShareInfo> bindings = userManager.getBindings();
            if (bindings == null || bindings.size() == 0) {
                Toast.makeText(activity.activity, "你没有绑定任何微博", Toast.LENGTH_SHORT).show();
                checkbox.setChecked(false);
                return;
            }
            // The loop does not stop at the first match, so each binding of this type calls add
            // once more.
            for (int i = 0; i < bindings.size(); i++) {
                if (bindings.get(i).getShareType() == platform) {
                    activity.shareTargets.add(String.valueOf(platform));
                    success = true;
                }
            }
            if (!success) {
                Toast.makeText(activity.activity, "你没有绑定该微博", Toast.LENGTH_SHORT).show();
                checkbox.setChecked(false);
                return;
            }

        } else {
            activity.shareTargets.remove(String.valueOf(platform));
        }
    }
}
