/*
 * Dialog button listener that keeps a reference to a UserRegBindActivity. Its click handler leaves
 * both the dialog and the index untouched.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class BindDialogConfirmListener
  implements android.content.DialogInterface.OnClickListener
{
  final UserRegBindActivity owner;
  
  BindDialogConfirmListener(UserRegBindActivity paramUserRegBindActivity)
  {
    this.owner = paramUserRegBindActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
  }
}
