/*
 * Handles the OK button of the not-logged-in prompt from FollowClickListener. It starts the
 * account manager's auto-login from the owning activity, whatever button index arrives.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

import com.allavel.user.AccountManager2;

final class LoginDialogListener implements DialogInterface.OnClickListener {
    final FollowClickListener outer;

    LoginDialogListener(FollowClickListener listener) {
        this.outer = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountManager2.getInstance().autoLogin(this.outer.outer.activity);
    }
}
