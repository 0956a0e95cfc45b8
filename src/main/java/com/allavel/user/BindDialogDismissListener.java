/*
 * Dialog button listener that keeps a reference to a UserRegBindActivity. Its click handler takes
 * no action for any button index.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class BindDialogDismissListener implements DialogInterface.OnClickListener
  {
    final UserRegBindActivity owner;
    
	BindDialogDismissListener(UserRegBindActivity paramUserRegBindActivity)
    {
      this.owner = paramUserRegBindActivity;
    }

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
  }
