/*
 * When clicked, checks the current account. A user with a non-blank name gets the share menu items
 * rebuilt and dialog 2 shown. Anyone else gets an alert whose confirm button runs
 * LoginConfirmListener and whose cancel button does nothing.
 */
package com.allavel.cartoonapp;

import android.app.AlertDialog;
import android.view.View;

import com.allavel.user.AccountManager2;

final class LoginClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;

  LoginClickListener(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  @Override
public final void onClick(View paramView){
        // The singleton is stored in the static AssetActivity.userManager field, so other code
        // reads the same manager.
        AssetActivity.userManager = AccountManager2.getInstance();
        String username = AssetActivity.userManager.getUsername();
        if (username != null && username.trim().length()!=0){
            this.activity.initShareMenuItems();
            activity.showDialog(2);
        }else {
        	new AlertDialog.Builder(activity)  
            .setTitle(activity.getString(R.string.loginnow_msg))
            .setPositiveButton(R.string.confirm, new LoginConfirmListener(this))
            .setNegativeButton(R.string.cancel, new LoginCancelListener(this)).create().show();
        }
  }
}
