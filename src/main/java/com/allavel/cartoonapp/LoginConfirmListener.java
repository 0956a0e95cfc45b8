/*
 * Handles the confirm button of the login prompt. It calls logout on the account-manager
 * singleton, passing the activity's activity field as the context.
 */
package com.allavel.cartoonapp;

import android.content.DialogInterface;

import com.allavel.user.AccountManager2;

final class LoginConfirmListener
  implements DialogInterface.OnClickListener
{
  final LoginClickListener parent;

  LoginConfirmListener(LoginClickListener parent)
  {
    this.parent = parent;
  }

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		AccountManager2.getInstance().logout(this.parent.activity.activity);
	}
}
