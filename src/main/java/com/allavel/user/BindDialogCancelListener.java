/*
 * Dialog button listener that keeps a reference to a UserRegBindActivity. Its click handler
 * ignores the click and the button index.
 */
package com.allavel.user;

import android.content.DialogInterface;

final class BindDialogCancelListener implements DialogInterface.OnClickListener
{
  final UserRegBindActivity owner;
  
  BindDialogCancelListener(UserRegBindActivity paramUserRegBindActivity)
  {
    this.owner = paramUserRegBindActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
  }
}
